/*
 * Gives BaseTransform a concrete subclass that inherits all its behaviour unchanged.
 */
package unnamed

class DefaultTransform : BaseTransform()
