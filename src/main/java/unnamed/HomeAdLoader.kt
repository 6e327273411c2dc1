/*
 * Keeps at most one loaded full-screen ad. showAd makes sure one exists, shows it, then forgets
 * it, so the next preload starts a fresh load.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst

/** The home page's full-screen ad: loaded ahead, then shown once over the given or the top activity. */
object HomeAdLoader : AdService {
    private var ad: AdManager? = null

    override fun preload(context: Context) {
        if (ad == null) ad = AdManager(context, AdProductConfig(AdProductIdConst.mainPageAd)).also { it.load() }
    }

    override fun showAd(context: Context) {
        // Falls back to the topmost activity when the context is not one, and does nothing when
        // there is none.
        val activity = context as? Activity ?: ActivityUtils.getTopActivity() ?: return
        preload(activity)
        ad?.show(activity)
        ad = null
    }
}
