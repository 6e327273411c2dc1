// Stand-in for the ad SDK's native ad wrapper (the SDK is not served): one network's native ad,
// read through the same getters whatever the network; exposures and clicks go to its listener.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NativeAdWrapper<T> {
    protected final T response;
    protected final AdLoader adLoader;
    protected List<String> imageUrls;
    private NativeAdInteractionListener interactionListener;

    public NativeAdWrapper(T response, AdLoader adLoader) {
        this.response = response;
        this.adLoader = adLoader;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    protected void onExposed() {
        if (interactionListener != null) interactionListener.onAdShow();
    }

    protected void onClick() {
        if (interactionListener != null) interactionListener.onAdClick();
    }

    public void bindView(ViewGroup container, View targetView) {
        targetView.setOnClickListener(v -> onClick());
    }

    public void registerClickViews(ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> onClick());
        }
    }

    public void onViewDetached() {
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getIconUrl() {
        return null;
    }

    public String getLogoUrl() {
        return null;
    }

    public int getLogoResId() {
        return 0;
    }

    public View getAdLogoView() {
        return null;
    }

    public String getBrandName() {
        return null;
    }

    public String getSourceName() {
        return null;
    }

    public boolean isDownloadAd() {
        return false;
    }
}
