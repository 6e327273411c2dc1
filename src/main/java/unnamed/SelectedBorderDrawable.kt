/*
 * Rounded GradientDrawable coloured once at construction from the selected flag, with its sizes
 * given in density-independent units.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** The mark of a list cell: a light bar with a border when the cell is selected, a dark one when not. */
class SelectedBorderDrawable(selected: Boolean) : GradientDrawable() {
    init {
        // System density turns dp into pixels: at density 3 the corner is 12 px and the stroke 6
        // px.
        val density = Resources.getSystem().displayMetrics.density
        cornerRadius = 4 * density
        if (selected) {
            setColor(Color.parseColor("#FFD54F"))
            setStroke((2 * density).toInt(), Color.WHITE)
        } else {
            setColor(Color.parseColor("#282536"))
        }
    }
}
