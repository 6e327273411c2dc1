/*
 * Banner ad view bound to a layout that contains a scrolling marquee. The constructor styles the
 * marquee view and attaches it to ViewTracker, and onVisibilityChanged detaches it after the base
 * handling. The other overrides give the base class the views it fills, each found by id in
 * rootView. Each wraps its work in a timer that prints elapsed milliseconds only above a fixed
 * threshold. Description, icon and logo views are not provided and come back as null.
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

public class MarqueeAdBanner extends BaseAdBanner {

    public final View marqueeView;

    public MarqueeAdBanner(Context context, ViewGroup container, int style) {
        super(context, container);
        // If the layout has no marquee view, styling and tracking are skipped and marqueeView
        // stays null.
        marqueeView = this.rootView.findViewById(R.id.adMarqueeView);
        // The casts below require the view with this id to be an AdMarqueeView; any other type
        // throws ClassCastException.
        if (marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(style);
            // Style 2 sets one repeated colour and style 3 sets two three-colour lists. Any other
            // style gets only the style call above.
            if (style == 2) {
                ((AdMarqueeView) marqueeView).setColors(new int[]{0xffffcc00, 0xffffcc00});
            } else if (style == 3) {
                ((AdMarqueeView) marqueeView).setMultiColors(new int[]{0xffff639f, 0xfff74dff, 0xff9471fd}, new int[]{0xffa4f4ab, 0xfff3ff32, 0xffffa85f});
            }
            // Attached only when the view was found; onVisibilityChanged detaches it again.
            ViewTracker.attach(marqueeView);
        }
    }

    @Override
    public void render() {
        long startTime = System.currentTimeMillis();
        // The request is built around the image container that getBannerContainer returns.
        setBannerRequest(new BannerRequest(this.getBannerContainer()));
        long elapsed = System.currentTimeMillis() - startTime;
        // This timing guard repeats in every method: the message prints only when the measured
        // milliseconds exceed this constant.
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        long startTime = System.currentTimeMillis();
        super.onVisibilityChanged(visible);
        // Runs after the base handling for both true and false, so the marquee is detached
        // whichever way visibility changes.
        ViewTracker.detach(marqueeView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long startTime = System.currentTimeMillis();
        // Returns null when the layout has no shake group, which is why the method is marked
        // nullable.
        ViewGroup group = (ViewGroup) this.rootView.findViewById(R.id.fl_shake_group);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }


    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // Every call returns the same layout resource id.
        int layoutId = R.layout.yg_sdk_native_ad_style_11;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView view = (TextView) this.rootView.findViewById(R.id.tv_ad_title);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @NonNull
    @Override
    public View getActionView() {
        long startTime = System.currentTimeMillis();
        // Uses the same id as getActionTextView, so the action view and the action text are one
        // view.
        View view = this.rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        ViewGroup group = (ViewGroup) this.rootView.findViewById(R.id.fl_ad_img);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return group;
    }

    @Override
    public TextView getDescriptionView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        // This banner has no description view, so callers receive null.
        return null;
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        ImageView view = (ImageView) this.rootView.findViewById(R.id.iv_tag);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        // This banner has no icon view, so callers receive null.
        return null;
    }

    @Override
    public TextView getActionTextView() {
        long startTime = System.currentTimeMillis();
        TextView view = (TextView) this.rootView.findViewById(R.id.tv_ad_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public View getCloseView() {
        long startTime = System.currentTimeMillis();
        View view = this.rootView.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        return view;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1715916550883L) {
            System.out.println(elapsed + "ms)");
        }
        // This banner has no logo view, so callers receive null.
        return null;
    }

}
