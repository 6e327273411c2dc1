// Stand-in for the ad SDK's banner image request (the SDK is not served): the container to fill.
package unnamed;

import android.view.ViewGroup;

public class BannerRequest {
    private final ViewGroup container;

    public BannerRequest(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
