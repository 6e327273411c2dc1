/*
 * Stateless: it forwards all three result values unchanged to the share API instance for that
 * activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.umeng.socialize.UMShareAPI

/** Hands a page's activity result on to the social SDK, as the other pages do themselves. */
object ActivityResultHelper {
    @JvmStatic
    fun handle(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }
}
