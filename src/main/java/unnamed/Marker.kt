/*
 * Empty public interface with no members, available since Kotlin 1.3.
 */
package unnamed

@SinceKotlin("1.3")
public interface Marker {
}
