/*
 * Binds the template-making layout to typed fields. Both inflate overloads end in bind, which
 * finds nine required children under the root and passes them to the private constructor. Each
 * lookup throws at once with its own resource name, so the ID reported is the first absent one in
 * the order checked, not in alphabetical order. The root must be a FrameLayout, and the views are
 * fixed for the life of the binding.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_template_making: the template (cover or video), the making's progress and tips, the speed-up buttons and the banner ad.
 */
public final class ActivityTemplateMakingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DesPlayView videoView;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvMakingTips;

  @NonNull
  public final ProgressBar pbMaking;

  @NonNull
  public final ProgressBar pbMakingVip;

  @NonNull
  public final TextView tvBtnSpeedUp;

  @NonNull
  public final ImageView ivBtnVipSpeedUp;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * Private, so instances come only from bind. Each argument has already passed its null check
   * there.
   */
  private ActivityTemplateMakingBinding(@NonNull FrameLayout rootView, @NonNull DesPlayView videoView, @NonNull ImageView ivTemplate, @NonNull ImageView ivBack, @NonNull TextView tvMakingTips, @NonNull ProgressBar pbMaking, @NonNull ProgressBar pbMakingVip, @NonNull TextView tvBtnSpeedUp, @NonNull ImageView ivBtnVipSpeedUp, @NonNull FrameLayout flAdContainer) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.ivTemplate = ivTemplate;
    this.ivBack = ivBack;
    this.tvMakingTips = tvMakingTips;
    this.pbMaking = pbMaking;
    this.pbMakingVip = pbMakingVip;
    this.tvBtnSpeedUp = tvBtnSpeedUp;
    this.ivBtnVipSpeedUp = ivBtnVipSpeedUp;
    this.flAdContainer = flAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent: the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned View is the layout root, which bind needs
    // to cast. Attaching happens by hand afterwards, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_template_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateMakingBinding bind(@NonNull View rootView) {
    // Checks run from video_view to fl_ad_container in the order written. If both iv_back and
    // pb_making are missing, the message names iv_back because its check comes first.
    DesPlayView videoView = ViewBindings.findChildViewById(rootView, R.id.video_view);
    if (videoView == null) {
      // getResourceName turns the integer ID into its full package:type/entry name, so the message
      // ends in id/video_view rather than a number.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.video_view)));
    }
    ImageView ivTemplate = ViewBindings.findChildViewById(rootView, R.id.iv_template);
    if (ivTemplate == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_template)));
    }
    ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_back)));
    }
    TextView tvMakingTips = ViewBindings.findChildViewById(rootView, R.id.tv_making_tips);
    if (tvMakingTips == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_making_tips)));
    }
    // pbMaking and pbMakingVip are separate IDs, and each is required. A layout with only one of
    // them fails at the second check.
    ProgressBar pbMaking = ViewBindings.findChildViewById(rootView, R.id.pb_making);
    if (pbMaking == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.pb_making)));
    }
    ProgressBar pbMakingVip = ViewBindings.findChildViewById(rootView, R.id.pb_making_vip);
    if (pbMakingVip == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.pb_making_vip)));
    }
    TextView tvBtnSpeedUp = ViewBindings.findChildViewById(rootView, R.id.tv_btn_speed_up);
    if (tvBtnSpeedUp == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_speed_up)));
    }
    // findChildViewById is generic, so assigning its result to ImageView inserts a cast. A view
    // with this ID but of another class throws ClassCastException, not the NullPointerException
    // below.
    ImageView ivBtnVipSpeedUp = ViewBindings.findChildViewById(rootView, R.id.iv_btn_vip_speed_up);
    if (ivBtnVipSpeedUp == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_btn_vip_speed_up)));
    }
    FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, R.id.fl_ad_container);
    if (flAdContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.fl_ad_container)));
    }
    // Reached only after all nine checks pass. The cast needs the layout root to be a FrameLayout.
    return new ActivityTemplateMakingBinding((FrameLayout) rootView, videoView, ivTemplate, ivBack, tvMakingTips, pbMaking, pbMakingVip, tvBtnSpeedUp, ivBtnVipSpeedUp, flAdContainer);
  }
}
