/*
 * Ignores its Boolean argument and shows the wrapped interactive ad helper on every call.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper

private class InteractiveAdShownCallback(private val interactiveAdHelper: NiceTempAdHelper) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        interactiveAdHelper.show()
    }
}
