/*
 * Holds one process-wide mutable flag, initially false.
 */
package unnamed

object EnabledFlag {

    var enabled = false

}
