/*
 * Predicate that ignores its input and returns true for every value.
 */
package com.quaronia.finevideo.module.detail.face

internal object ShowInteractiveAdPredicate : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return true
    }
}
