/*
 * Wraps one inflated layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind, which looks
 * up six required children in a fixed order. bind then casts the root and hands everything to the
 * private constructor, so each field is set once and never changes. Callers that already hold the
 * tree can call bind directly and skip inflation.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_main: the tab pages' container, the bottom tab bar, the icon ad's place, the tab guide mask and tip, and the cash animation.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it is given to ConstraintLayout
   * only after every lookup succeeds, so a root of another type throws ClassCastException at that
   * point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final FrameLayout flIconAdContainer;

  @NonNull
  public final View maskSingTabGuide;

  @NonNull
  public final ImageView ivSingTabGuideTips;

  @NonNull
  public final LottieAnimationView lavNewUserCashFly;

  /**
   * Private, so bind is the only way to build one, and every view passed in has passed its null
   * check.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMain, @NonNull RecyclerView rvTabList, @NonNull FrameLayout flIconAdContainer, @NonNull View maskSingTabGuide, @NonNull ImageView ivSingTabGuideTips, @NonNull LottieAnimationView lavNewUserCashFly) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.rvTabList = rvTabList;
    this.flIconAdContainer = flIconAdContainer;
    this.maskSingTabGuide = maskSingTabGuide;
    this.ivSingTabGuideTips = ivSingTabGuideTips;
    this.lavNewUserCashFly = lavNewUserCashFly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is handled below. A parent only
    // supplies layout params here, and the root joins it only when asked. Asking with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; the first one missing throws, naming its id. */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      id = R.id.fl_icon_ad_container;
      FrameLayout flIconAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flIconAdContainer == null) {
        break missingId;
      }

      id = R.id.mask_sing_tab_guide;
      View maskSingTabGuide = ViewBindings.findChildViewById(rootView, id);
      if (maskSingTabGuide == null) {
        break missingId;
      }

      id = R.id.iv_sing_tab_guide_tips;
      ImageView ivSingTabGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSingTabGuideTips == null) {
        break missingId;
      }

      id = R.id.lav_new_user_cash_fly;
      LottieAnimationView lavNewUserCashFly = ViewBindings.findChildViewById(rootView, id);
      if (lavNewUserCashFly == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, flMain, rvTabList, flIconAdContainer, maskSingTabGuide, ivSingTabGuideTips, lavNewUserCashFly);
    }
    // Turns the numeric id into its full resource name. For example, if fl_main is found but
    // rv_tab_list is not, the message ends in the package name followed by :id/rv_tab_list, and
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
