/*
 * A Boolean predicate that ignores its argument and always returns true.
 */
package com.quaronia.finevideo.ui.activity

private object CheckInteractiveAdFilter : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return true
    }
}
