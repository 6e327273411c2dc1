/*
 * A vararg already arrives as an array; the spread copies it into a new Array<String>.
 */
package unnamed

/** Arrays from items, for calls that take an array. */
object ArrayHelper {
    @JvmStatic
    fun of(vararg items: String): Array<String> = arrayOf(*items)
}
