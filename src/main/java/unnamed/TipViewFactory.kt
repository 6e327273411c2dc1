/*
 * Builds overlay tips. createView and its aliases make a padded TextView with white text on a dark
 * background, and createLayoutParams gives window parameters that centre it through tipParams. The
 * view and its params are meant to be added together to a WindowManager; the params keep the tip
 * from taking focus or touches.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

/** Builds the text tips that AdLogger lays over an ad, and their window parameters. */
object TipViewFactory {
    /**
     * Alpha 0xCC over black gives a background about 80% opaque.
     */
    private const val BACKGROUND = 0xCC000000.toInt()

    /** A tip in the middle of the screen, which touches pass through. */
    @JvmStatic
    fun createLayoutParams(context: Context): WindowManager.LayoutParams =
        tipParams(Gravity.CENTER, 0, 0)

    @JvmStatic
    fun createParams(context: Context): WindowManager.LayoutParams = createLayoutParams(context)

    @JvmStatic
    @JvmOverloads
    fun createView(inflater: LayoutInflater, text: String? = null): View {
        val context = inflater.context
        // 12 dp of padding in pixels; at density 2.75 this is 33.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        return TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(BACKGROUND)
            setPadding(pad, pad, pad, pad)
        }
    }

    @JvmStatic
    fun createTipView(inflater: LayoutInflater, text: String?): View = createView(inflater, text)

    @JvmStatic
    @JvmOverloads
    fun inflateTipView(inflater: LayoutInflater, text: String? = null): View = createView(inflater, text)

    /**
     * WRAP_CONTENT sizes the window to its view, x and y shift it from the gravity position, and
     * windowAnimations 0 shows and hides it without animation.
     */
    internal fun tipParams(gravity: Int, x: Int, y: Int) = WindowManager.LayoutParams().apply {
        format = PixelFormat.TRANSPARENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        this.gravity = gravity
        this.x = x
        this.y = y
        windowAnimations = 0
        // NOT_TOUCHABLE passes every touch to the windows below, and NOT_FOCUSABLE leaves key
        // input and the keyboard with the page underneath.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        type = WindowManager.LayoutParams.TYPE_APPLICATION
    }
}
