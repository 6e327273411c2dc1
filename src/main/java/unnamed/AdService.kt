/*
 * Only an interface; the order of preload and then showAd is not enforced here.
 */
package unnamed

import android.content.Context

/** The ads that the launch hands out: loaded ahead at the start, shown on demand. HomeAdLoader is the one. */
interface AdService {
    fun showAd(context: Context)

    fun preload(context: Context)
}
