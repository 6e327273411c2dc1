/*
 * Rounded GradientDrawable whose fill and edge are set once at construction from the selected
 * flag; switching state needs a new instance.
 */
package unnamed

import android.graphics.drawable.GradientDrawable

/**
 * The background of a VIP plan card: a light gold card with a dark gold edge when the plan is the
 * selected one, a plain grey card when not. FullPageSelectedBackgroundDrawable (the VIP page's cards)
 * is another name for it.
 */
class SelectedBackgroundDrawable(selected: Boolean) : GradientDrawable() {
    init {
        cornerRadius = 24f
        if (selected) {
            setColor(0xFFFFD27F.toInt())
            // The stroke width of 4 is in raw pixels, not scaled by density.
            setStroke(4, 0xFFB8860B.toInt())
        } else {
            setColor(0xFFE0E0E0.toInt())
        }
    }
}

typealias FullPageSelectedBackgroundDrawable = SelectedBackgroundDrawable
