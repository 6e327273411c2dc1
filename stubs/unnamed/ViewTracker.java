// Stand-in for the ad SDK's view tracker (the SDK is not served): a tracked view shows, an
// untracked one hides (as ViewUtils).
package unnamed;

import android.view.View;

public final class ViewTracker {
    private ViewTracker() {
    }

    public static void attach(View view) {
        ViewUtils.show(view);
    }

    public static void detach(View view) {
        ViewUtils.hide(view);
    }
}
