/*
 * Wraps an ad helper as a Boolean callback that shows the ad whatever value it receives.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper

internal class CheckShowInteractiveAdAction(private val interactiveAdHelper: NiceTempAdHelper): (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        interactiveAdHelper.show()
    }
}
