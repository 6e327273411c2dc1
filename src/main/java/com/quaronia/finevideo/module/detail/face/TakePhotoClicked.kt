/*
 * Take-photo handler that suspends until camera permission is resolved and returns early if it is
 * refused. Otherwise it records an event and starts the camera screen.
 */
package com.quaronia.finevideo.module.detail.face

import com.quaronia.finevideo.module.camera.FaceCameraActivity
import unnamed.StringDecoder

internal suspend fun takePhotoClicked(fragment: FaceDetailFragment) {
    if (!fragment.awaitCameraPermission()) {
        return
    }
    fragment.vm.trackEvent(StringDecoder.decode("", ""))
    FaceCameraActivity.start(fragment)
}
