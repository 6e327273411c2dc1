/*
 * Binds the matting screen's top layout: the mine button, the VIP animation view, the refresh
 * layout, the tab bar with its more button and line view, and the list pager. inflate creates the
 * tree and calls bind, which finds all seven children in order and then wraps them in one object.
 * Holding them as final fields means the tab layout and pager, which callers usually link to each
 * other, are found only once.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of R.layout.fragment_image_matting: the mine and VIP buttons, the refresh layout, the tab bar with its more button and line, and the list pager.
 */
public final class FragmentImageMattingBinding implements ViewBinding {
  /**
   * Top element of the layout; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnMine;

  @NonNull
  public final ImageView ivMoreTabList;

  /**
   * A Lottie animation view, so the layout must hold that exact type or a subclass under
   * lav_update_vip.
   */
  @NonNull
  public final LottieAnimationView lavUpdateVip;

  /**
   * Taken from the SmartRefreshLayout library, so bind's type check depends on that class being on
   * the classpath.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed only as View, so any view type in the layout passes the lookup.
   */
  @NonNull
  public final View spaceTabLine;

  /**
   * The material TabLayout and the ViewPager below are separate fields; connecting them is left to
   * the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  /**
   * Private; the only caller is bind, after all lookups succeed.
   */
  private FragmentImageMattingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnMine, @NonNull ImageView ivMoreTabList, @NonNull LottieAnimationView lavUpdateVip, @NonNull SmartRefreshLayout refreshLayout, @NonNull View spaceTabLine, @NonNull TabLayout tabLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.ivBtnMine = ivBtnMine;
    this.ivMoreTabList = ivMoreTabList;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.spaceTabLine = spaceTabLine;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached here; the next lines
    // attach it only on request.
    View root = inflater.inflate(R.layout.fragment_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; the first one missing throws, naming its id. */
  @NonNull
  public static FragmentImageMattingBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the ID of the view that was not found.
    missingId: {
      id = R.id.iv_btn_mine;
      ImageView ivBtnMine = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMine == null) {
        break missingId;
      }

      id = R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.space_tab_line;
      View spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // Needs all seven views; the cast also requires a LinearLayout root.
      return new FragmentImageMattingBinding((LinearLayout) rootView, ivBtnMine, ivMoreTabList, lavUpdateVip, refreshLayout, spaceTabLine, tabLayout, vpVideoList);
    }
    // Builds the exception text from the failing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
