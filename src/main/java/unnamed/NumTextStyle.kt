/*
 * Sets a text view's typeface from an asset file, in bold or normal style.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * Gives [textView] the number font [fontAsset] (a path under assets), bold or not. Where that font
 * can't be had, the view keeps its own font.
 */
fun bindNumTextSize(context: Context, textView: TextView, bold: Boolean, fontAsset: String) {
    // runCatching turns a load failure into null, which ends the call early.
    val font = runCatching { Typeface.createFromAsset(context.assets, fontAsset) }.getOrNull() ?: return
    textView.setTypeface(font, if (bold) Typeface.BOLD else Typeface.NORMAL)
}
