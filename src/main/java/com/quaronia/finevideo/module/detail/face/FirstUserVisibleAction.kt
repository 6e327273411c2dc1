/*
 * Action run when the screen first becomes visible. If the view model is ready, it proceeds to
 * making, and readiness wins over the blocked check. Otherwise, if adding faces is blocked, it
 * shows a toast, and in every other case it opens the portrait picker.
 */
package com.quaronia.finevideo.module.detail.face

import unnamed.StringDecoder
import unnamed.showToast

internal class FirstUserVisibleAction(private val fragment: FaceDetailFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.vm.isReadyToMake()) {
            fragment.proceedToMaking()
        } else if (fragment.vm.isAddFaceBlocked()) {
            StringDecoder.decode("","").showToast(fragment.requireContext())
        } else{
            fragment.openAddPortrait()
        }
    }
}
