/*
 * Provides a banner-style native ad view on top of BaseAdView. It names one fixed layout, fetches
 * each slot the base class asks for from rootView by id, and returns null for the description,
 * logo and avatar slots that this layout lacks. The constructor styles and shows an optional
 * marquee view according to the style number. loadBanner wraps the image container in a
 * BannerRequest and passes it to saveUploadVideo, and any visibility change hides the marquee once
 * the base class has handled it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;
import com.yao.guang.pack.view.AdMarqueeView;

public class AdBannerView extends BaseAdView {

    /**
     * Null when the layout has no adMarqueeView id; otherwise it is styled and shown in the
     * constructor and hidden again on each visibility change.
     */
    public final View adMarqueeView;

    public AdBannerView(Context context, ViewGroup adContainer, int style) {
        super(context, adContainer);
        // rootView is read straight after super(), so the base constructor must have built it by
        // this point.
        adMarqueeView = rootView.findViewById(R.id.adMarqueeView);
        // A layout without the marquee skips all styling, so the style argument then has no
        // effect.
        if (adMarqueeView != null) {
            ((AdMarqueeView) adMarqueeView).setAdMarqueeViewStyle(style);
            // Style 2 sets one color pair whose two entries are equal, style 3 sets two
            // three-entry color arrays, and any other style only sets the style number.
            if (style == 2) {
                ((AdMarqueeView) adMarqueeView).setColors(new int[]{-25423, -25423});
            } else if (style == 3) {
                ((AdMarqueeView) adMarqueeView).setMultiColors(new int[]{-12919553, -569857, -11927743}, new int[]{-42663, -786638, -11796484});
            }
            // The marquee is made visible only after it has been styled.
            ViewUtils.show(adMarqueeView);
        }
    }

    @Override
    public void loadBanner() {
        long startTime = System.currentTimeMillis();
        // The request holds whatever the fl_ad_img lookup returns, which is null if the layout
        // lacks that id.
        BannerRequest bannerRequest = new BannerRequest(getBannerContainer());
        saveUploadVideo(bannerRequest);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // Every style uses this one layout; the style number only changes the marquee.
        int layoutId = R.layout.yg_sdk_native_ad_style_10;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView titleView = rootView.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return titleView;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        // This layout has no description slot, so callers must accept null here, as they must for
        // getLogoView and getAvatarView.
        return null;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        ImageView tagView = rootView.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return tagView;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getButtonTextView() {
        long startTime = System.currentTimeMillis();
        TextView buttonTextView = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return buttonTextView;
    }

    @Override
    public View getCloseButton() {
        long startTime = System.currentTimeMillis();
        View closeButton = rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return closeButton;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The ad image container; loadBanner builds its BannerRequest around this same view.
        ViewGroup bannerContainer = rootView.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getAvatarView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    @NonNull
    public View getButtonView() {
        long startTime = System.currentTimeMillis();
        // This is the same tv_ad_btn view as getButtonTextView, so the button's text and its
        // clickable view are one widget.
        View buttonView = rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return buttonView;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        long startTime = System.currentTimeMillis();
        super.onVisibilityChanged(isVisibleToUser);
        // Hides the marquee whether the view became visible or not, and only after super has
        // processed the change.
        ViewUtils.hide(adMarqueeView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    @Nullable
    public ViewGroup getShakeGroup() {
        long startTime = System.currentTimeMillis();
        // May be null when the layout has no fl_shake_group id, matching the @Nullable return.
        ViewGroup shakeGroup = rootView.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return shakeGroup;
    }
}
