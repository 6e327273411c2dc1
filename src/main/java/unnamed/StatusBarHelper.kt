/*
 * Constructing it applies ImmersionBar to the activity: dark status text, a white bar, and content
 * laid out below the bar.
 */
package unnamed

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/** Sets up an activity's status bar when made: dark text over the page's own top colour. */
class StatusBarHelper(activity: Activity) {
    init {
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(android.R.color.white).init()
    }
}
