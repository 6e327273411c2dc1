/*
 * Callbacks that a picture layer of the editor sends to its host: taps, progress with a flag, and
 * resets.
 */
package unnamed

import android.view.View

/** What happens on a picture layer of the image editor. */
interface ImageSelectorListener {
    /** The layer was tapped; [isRePickImage] when it holds a picked photo already. */
    fun onImageClicked(view: View?, isRePickImage: Boolean)

    fun onProgress(progress: Long, isP: Boolean)

    fun onReset(progress: Long)
}
