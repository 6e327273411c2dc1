/*
 * Every entry point builds an intent and hands it to open. open adds FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity, because starting an activity from an application or service
 * context needs a new task. The two lists load bundled HTML from the app's assets through
 * CommonWebActivity.intent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.FeedbackActivity

/**
 * Opens the feedback form, and the lists of the personal information collected and of the third-party
 * SDKs (local pages in CommonWebActivity), from an activity or from any context.
 */
object FeedbackLauncher {
    const val USER_INFO_LIST_URL = "file:///android_asset/web/user_info_list.html"
    const val THIRD_PARTY_SDK_URL = "file:///android_asset/web/third_party_sdk_list.html"

    @JvmStatic
    fun start(context: Context) = open(context, Intent(context, FeedbackActivity::class.java))

    @JvmStatic
    fun launch(activity: Activity) = start(activity)

    @JvmStatic
    fun openFeedback(context: Context) = start(context)

    @JvmStatic
    fun openUserInfoList(context: Context) = open(context, CommonWebActivity.intent(context, USER_INFO_LIST_URL))

    @JvmStatic
    fun openThirdPartySdkInfo(context: Context) = open(context, CommonWebActivity.intent(context, THIRD_PARTY_SDK_URL))

    /** Starts [intent]; outside an activity, in a new task. */
    fun open(context: Context, intent: Intent) {
        // With the application context the flag is added; with an Activity, the new screen joins
        // that activity's task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
