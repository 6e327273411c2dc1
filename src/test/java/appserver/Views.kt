/*
 * Walks the children depth-first, each ViewGroup fully before its next sibling, and returns the
 * first TextView whose text equals the argument. The receiver itself is never compared, and null
 * means no match.
 */
package appserver

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Test support: the first text view below this one that shows [text] (e.g. the ad stand-in's "Close"). */
fun ViewGroup.findText(text: String): View? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is TextView && child.text == text) return child
        (child as? ViewGroup)?.findText(text)?.let { return it }
    }
    return null
}
