/*
 * Abstract SupportBase subclass that adds no members of its own.
 */
package unnamed

abstract class AbstractSupport : SupportBase() {
}
