/*
 * Both methods build a web page intent and hand it to FeedbackLauncher.open. The agreement address
 * comes from ApiPaths for the current channel, so it can differ per channel, while the privacy
 * page is bundled.
 */
package unnamed

import android.content.Context
import com.quaronia.finevideo.ui.activity.CommonWebActivity

/** The app's [AgreementService]: the user agreement at its address, the privacy policy as a local page. */
object AgreementPages : AgreementService {
    const val PRIVACY_POLICY_URL = "file:///android_asset/web/privacy_policy.html"

    override fun openUserAgreement(context: Context) = FeedbackLauncher.open(
        context, CommonWebActivity.intent(context, ApiPaths.getUserAgreementUrl(ChannelConfig.getCustomActivityChannel()))
    )

    override fun openPrivacyPolicy(context: Context) =
        FeedbackLauncher.open(context, CommonWebActivity.intent(context, PRIVACY_POLICY_URL))
}
