/*
 * Binds the image matting guide layout: a BannerViewPager of VideoItem samples, a back icon and a
 * make control, under a FrameLayout root. inflate produces the root and bind checks the three ids
 * in order, throwing for the first one missing. Only a complete set builds the binding, so all
 * three fields are non-null in any returned instance.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.mvp.model.bean.VideoItem;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Holds the views of R.layout.activity_image_matting_guide: the sample carousel of one matting class, back and make.
 */
public final class ActivityImageMattingGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as BannerViewPager<VideoItem> from the zhpan banner library; the item type is a
   * compile-time promise to callers and is not checked when the view is found.
   */
  @NonNull
  public final BannerViewPager<VideoItem> banner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvMake;

  private ActivityImageMattingGuideBinding(@NonNull FrameLayout rootView, @NonNull BannerViewPager<VideoItem> banner, @NonNull ImageView ivBack, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivBack = ivBack;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false leave placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return this layout's root; the addView below does any
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_matting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      // The generic lookup infers BannerViewPager<VideoItem> from the variable, but erasure means
      // only the raw view class is checked when the view is assigned.
      BannerViewPager<VideoItem> banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Reassigning id before each lookup keeps it pointing at the current id; with the banner
      // present and iv_back absent, the throw names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_make;
      TextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so binding a view of another root class throws here.
      return new ActivityImageMattingGuideBinding((FrameLayout) rootView, banner, ivBack, tvMake);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
