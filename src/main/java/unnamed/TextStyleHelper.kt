/*
 * Sets TextView typefaces. applyDefaults picks the system default or its bold form. applyFontFile
 * and applyTextStyle load a font from a file path or an asset and fall back to applyDefaults when
 * loading throws. A null TextView, where the type allows one, is skipped without error.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView

/** The typefaces of the editors' text: the system font, plain or bold, or a font file. */
object TextStyleHelper {

    @JvmStatic
    fun applyDefaults(textView: TextView?, bold: Boolean) {
        // A null TextView leaves nothing to change, and the call returns quietly.
        textView?.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** The font of the file at [fontPath]; the system font when the file is no font. */
    @JvmStatic
    fun applyFontFile(textView: TextView?, bold: Boolean, fontPath: String) {
        // Any RuntimeException from loading, such as for a missing file, becomes null and so leads
        // to the default font.
        val font = try {
            Typeface.createFromFile(fontPath)
        } catch (e: RuntimeException) {
            null
        }
        // With a loaded font, bold requests the BOLD style, which TextView simulates when the font
        // has no bold face.
        if (font == null) applyDefaults(textView, bold) else textView?.setTypeface(font, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    @JvmStatic
    fun setBold(textView: TextView, bold: Boolean) = applyDefaults(textView, bold)

    /** The font of the app's asset [fontName]; the system font when there is no such asset. */
    @JvmStatic
    fun applyTextStyle(context: Context, textView: TextView?, bold: Boolean, fontName: String) {
        val font = try {
            Typeface.createFromAsset(context.assets, fontName)
        } catch (e: RuntimeException) {
            null
        }
        // Same fallback and style choice as applyFontFile, with the font taken from the app's
        // assets.
        if (font == null) applyDefaults(textView, bold) else textView?.setTypeface(font, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    @JvmStatic
    fun applyStyle(context: Context, textView: TextView?, bold: Boolean, fontName: String) =
        applyTextStyle(context, textView, bold, fontName)

    /** A black shadow under the text, to keep it readable over a picture, in the asset font [fontName]. */
    @JvmStatic
    fun addBlackShadow2TextView(context: Context, textView: TextView, bold: Boolean, fontName: String) {
        // The shadow has radius 4 and is offset 0 across and 2 down, in pixels. It is set before
        // the font, so it stays even when the font load fails.
        textView.setShadowLayer(4f, 0f, 2f, Color.BLACK)
        applyTextStyle(context, textView, bold, fontName)
    }
}
