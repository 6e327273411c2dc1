// Stand-in for the ad SDK's native banner template (the SDK is not served): it inflates the
// subclass's layout into the container and hands out the views the subclass finds in it.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseAdView {
    protected final View rootView;
    private BannerRequest bannerRequest;

    public BaseAdView(Context context, ViewGroup container) {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        if (container != null) {
            container.addView(rootView);
        }
    }

    public abstract int getLayoutId();

    public void loadBanner() {
    }

    public void render() {
    }

    /** Keeps the request that fills the banner's image container. */
    public void saveUploadVideo(BannerRequest request) {
        bannerRequest = request;
    }

    public void setBannerRequest(BannerRequest request) {
        bannerRequest = request;
    }

    public BannerRequest getBannerRequest() {
        return bannerRequest;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public TextView getTitleView() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public ImageView getTagView() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getAvatarView() {
        return null;
    }

    public TextView getButtonTextView() {
        return null;
    }

    public TextView getActionTextView() {
        return null;
    }

    public View getButtonView() {
        return null;
    }

    public View getActionView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public View getCloseView() {
        return null;
    }

    public ViewGroup getBannerContainer() {
        return null;
    }

    public ViewGroup getShakeGroup() {
        return null;
    }

    public ViewGroup getShakeContainer() {
        return null;
    }
}
