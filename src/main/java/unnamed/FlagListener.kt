/*
 * Single-method callback that receives a new Boolean enabled value.
 */
package unnamed

interface FlagListener {
    fun onEnabledChanged(enabled: Boolean)
}
