// Stand-in for the ad SDK's banner template base under its other name (the SDK is not served).
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseAdBanner extends BaseAdView {
    public BaseAdBanner(Context context, ViewGroup container) {
        super(context, container);
    }
}
