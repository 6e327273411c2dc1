// Stand-in for the ad SDK's native-ad template view (the SDK is not served): a frame in the given
// parent that the stand-in network fills with its placeholder. NativeAdView, ListAdView and
// FlowAdTemplate are this class (AdNames.kt).
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

open class AdView(context: Context, parent: ViewGroup) {
    val rootView: FrameLayout = FrameLayout(context)
}
