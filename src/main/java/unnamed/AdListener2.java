/*
 * Declares a listener type that adds nothing to BaseListener's members.
 */
package unnamed;

public interface AdListener2 extends BaseListener {
}
