/*
 * Divides the full display width by four with integer division, so 1080 pixels give 270.
 */
package unnamed

import android.content.res.Resources

/** The side of a picture cell in the photo grids: four to the screen's width. */
object CoverSizeProvider {
    fun getCoverSize(): Int = Resources.getSystem().displayMetrics.widthPixels / 4
}
