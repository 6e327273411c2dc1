/*
 * Binds the unlock page layout, whose root is a FrameLayout, to five typed child fields. Both
 * inflate overloads funnel into bind. bind resolves the children in a fixed order and throws at
 * the first one it cannot find, so a returned binding always has all five fields non-null. Each
 * lookup throws in place and builds its own message from the id it just searched for.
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

/**
 * Holds the views of R.layout.activity_vip_or_ad_unlock_page: the unlock choice: watch a rewarded video or buy VIP, with the back button and the making tip.
 */
public final class ActivityVipOrAdUnlockPageBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root that is not a FrameLayout fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final TextView tvMakingTips;

  /**
   * The watch-ad control is reachable both as this FrameLayout and as the TextView tvBtnWatchAd,
   * and bind needs both ids to be present to succeed.
   */
  @NonNull
  public final FrameLayout flBtnWatchAd;

  @NonNull
  public final TextView tvBtnWatchAd;

  @NonNull
  public final TextView tvBtnBuyVip;

  private ActivityVipOrAdUnlockPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnBack, @NonNull TextView tvMakingTips, @NonNull FrameLayout flBtnWatchAd, @NonNull TextView tvBtnWatchAd, @NonNull TextView tvBtnBuyVip) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.tvMakingTips = tvMakingTips;
    this.flBtnWatchAd = flBtnWatchAd;
    this.tvBtnWatchAd = tvBtnWatchAd;
    this.tvBtnBuyVip = tvBtnBuyVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. When attachToParent is true, the root is added to the parent
    // by hand before binding.
    View root = inflater.inflate(R.layout.activity_vip_or_ad_unlock_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipOrAdUnlockPageBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so when several views are missing only the earliest is reported.
    // If both tv_making_tips and tv_btn_buy_vip are absent, the message names tv_making_tips.
    ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, R.id.iv_btn_back);
    if (ivBtnBack == null) {
      // The failure is signalled as a NullPointerException whose text ends with the id's
      // "package:id/name" form.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_btn_back)));
    }
    TextView tvMakingTips = ViewBindings.findChildViewById(rootView, R.id.tv_making_tips);
    if (tvMakingTips == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_making_tips)));
    }
    FrameLayout flBtnWatchAd = ViewBindings.findChildViewById(rootView, R.id.fl_btn_watch_ad);
    if (flBtnWatchAd == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.fl_btn_watch_ad)));
    }
    TextView tvBtnWatchAd = ViewBindings.findChildViewById(rootView, R.id.tv_btn_watch_ad);
    if (tvBtnWatchAd == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_watch_ad)));
    }
    TextView tvBtnBuyVip = ViewBindings.findChildViewById(rootView, R.id.tv_btn_buy_vip);
    if (tvBtnBuyVip == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_buy_vip)));
    }
    // The root is cast only after all five children are found, so a wrong root type surfaces as
    // ClassCastException only once every id has resolved.
    return new ActivityVipOrAdUnlockPageBinding((FrameLayout) rootView, ivBtnBack, tvMakingTips, flBtnWatchAd, tvBtnWatchAd, tvBtnBuyVip);
  }
}
