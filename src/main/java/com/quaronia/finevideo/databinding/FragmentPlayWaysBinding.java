/*
 * Binds the play-ways layout, turning six children under a LinearLayout root into final fields,
 * one of them a banner pager typed to Banner items. inflate builds the view tree without attaching
 * it, adds it to the parent if asked, and always hands it to bind. bind checks the ids in field
 * order and either returns a fully populated binding or throws. Callers then display getRoot and
 * work with the children only through these fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quaronia.finevideo.module.main.play_ways.bean.Banner;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Holds the views of R.layout.fragment_play_ways: the banner, the ad's place, the mine and VIP buttons, the refresh layout and the feature grid.
 */
public final class FragmentPlayWaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Banner type argument is erased at runtime, so bind can only check that the view is a
   * BannerViewPager; it cannot check what items it holds.
   */
  @NonNull
  public final BannerViewPager<Banner> bvpPlayWaysBanner;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivBtnMine;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvPlayWaysOptions;

  private FragmentPlayWaysBinding(@NonNull LinearLayout rootView, @NonNull BannerViewPager<Banner> bvpPlayWaysBanner, @NonNull FrameLayout flAdContainer, @NonNull ImageView ivBtnMine, @NonNull LottieAnimationView lavUpdateVip, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvPlayWaysOptions) {
    this.rootView = rootView;
    this.bvpPlayWaysBanner = bvpPlayWaysBanner;
    this.flAdContainer = flAdContainer;
    this.ivBtnMine = ivBtnMine;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.rvPlayWaysOptions = rvPlayWaysOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayWaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no LayoutParams until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout_ attributes become LayoutParams of the
    // parent's type. attachToRoot false keeps the returned view the layout's root.
    View root = inflater.inflate(R.layout.fragment_play_ways, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; the first one missing throws, naming its id. */
  @NonNull
  public static FragmentPlayWaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bvp_play_ways_banner;
      // findChildViewById is generic, so the cast happens at this assignment. A view of the wrong
      // class under this id throws ClassCastException, not the missing-view error.
      BannerViewPager<Banner> bvpPlayWaysBanner = ViewBindings.findChildViewById(rootView, id);
      if (bvpPlayWaysBanner == null) {
        break missingId;
      }

      // The lookups run in field order and stop at the first gap. If fl_ad_container is absent, id
      // is left at R.id.fl_ad_container and the four later ids are never searched.
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_btn_mine;
      ImageView ivBtnMine = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMine == null) {
        break missingId;
      }

      id = R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Found by id like the other children, so the refresh layout sits inside the LinearLayout
      // root rather than being the root.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_play_ways_options;
      RecyclerView rvPlayWaysOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayWaysOptions == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentPlayWaysBinding((LinearLayout) rootView, bvpPlayWaysBanner, flAdContainer, ivBtnMine, lavUpdateVip, refreshLayout, rvPlayWaysOptions);
    }
    // id holds the last id tried, which is the one that was not found. The thrown message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
