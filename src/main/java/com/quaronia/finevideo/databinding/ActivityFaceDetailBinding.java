/*
 * Binds the four views of the face detail layout, a GuideViewPager, a wheel entrance image and a
 * guide frame holding a Lottie animation, under a FrameLayout root. inflate creates the layout and
 * hands its root to bind. bind finds each id or throws, and only then builds the binding, so every
 * public field is non-null for the binding's whole life. No view is configured here; callers read
 * the fields and attach getRoot where the page should appear.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.module.detail.face.GuideViewPager;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_face_detail: the template pager, the wheel entrance and the swipe guide.
 */
public final class ActivityFaceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's GuideViewPager, so the layout must declare that class under vp_detail; a
   * view of another class with this id fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final GuideViewPager vpDetail;

  @NonNull
  public final ImageView ivEntranceWheel;

  @NonNull
  public final FrameLayout flGuide;

  /**
   * Lottie animation view from the airbnb library; it is only stored here, and nothing is loaded
   * or played by the binding.
   */
  @NonNull
  public final LottieAnimationView lavGuide;

  private ActivityFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull GuideViewPager vpDetail, @NonNull ImageView ivEntranceWheel, @NonNull FrameLayout flGuide, @NonNull LottieAnimationView lavGuide) {
    this.rootView = rootView;
    this.vpDetail = vpDetail;
    this.ivEntranceWheel = ivEntranceWheel;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated root itself, and parent, when given,
    // only supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in field order, so when several ids are missing the exception names vp_detail
   * before iv_entrance_wheel, and so on.
   */
  @NonNull
  public static ActivityFaceDetailBinding bind(@NonNull View rootView) {
    GuideViewPager vpDetail = ViewBindings.findChildViewById(rootView, R.id.vp_detail);
    if (vpDetail == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.vp_detail)));
    }
    ImageView ivEntranceWheel = ViewBindings.findChildViewById(rootView, R.id.iv_entrance_wheel);
    if (ivEntranceWheel == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_entrance_wheel)));
    }
    FrameLayout flGuide = ViewBindings.findChildViewById(rootView, R.id.fl_guide);
    if (flGuide == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.fl_guide)));
    }
    LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, R.id.lav_guide);
    if (lavGuide == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.lav_guide)));
    }
    // The root is cast to FrameLayout, so bind only accepts the root of this layout or another
    // view of that class holding the same ids.
    return new ActivityFaceDetailBinding((FrameLayout) rootView, vpDetail, ivEntranceWheel, flGuide, lavGuide);
  }
}
