package unnamed

import com.otaliastudios.cameraview.CameraListener

/** The face camera's listener of the camera view's events: CameraView's own listener type. */
typealias PhotoCaptureListener = CameraListener
