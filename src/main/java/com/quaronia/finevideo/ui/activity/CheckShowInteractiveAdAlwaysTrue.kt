/*
 * A Boolean predicate that answers true for every input, checked or not.
 */
package com.quaronia.finevideo.ui.activity

internal object CheckShowInteractiveAdAlwaysTrue: (Boolean) -> Boolean {
    override fun invoke(checkbox: Boolean): Boolean {
        return true
    }
}
