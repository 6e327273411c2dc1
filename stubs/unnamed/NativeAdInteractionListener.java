// Stand-in for the ad SDK's native ad interaction listener (the SDK is not served): it tells the
// placement's listener that the ad was shown or clicked.
package unnamed;

public class NativeAdInteractionListener {
    private final AdListener listener;

    public NativeAdInteractionListener(AdListener listener, Object extra) {
        this.listener = listener;
    }

    public void onAdShow() {
        if (listener != null) listener.onAdShowed();
    }

    public void onAdClick() {
        if (listener != null) listener.onAdClicked();
    }
}
