/*
 * Binds the normal-reward dialog layout, under a LinearLayout root, to seven typed fields: three
 * action buttons, a Lottie background and three texts. Callers get a binding either by inflating
 * through the overloads, which end in bind, or by calling bind on an existing root. bind walks the
 * seven ids in a fixed order and turns the first absent one into a NullPointerException that names
 * it. The object keeps only view references and adds no behaviour of its own.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_ad_focused_user_wheel_normal_reward: the drawn reward, the draws left and the one-more, multiply and close buttons.
 */
public final class DialogAdFocusedUserWheelNormalRewardBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivBtnClose;

  @NonNull
  public final TextView ivBtnMultiTimes;

  @NonNull
  public final TextView ivBtnOneMoreTime;

  /**
   * Bound by the id lav_background, which the multi-reward dialog layout also uses. Each binding
   * searches only beneath its own root, so the two never mix.
   */
  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvRemainTimesTag;

  @NonNull
  public final TextView tvRewardTimes;

  /**
   * Private, so every field is set only after bind has checked it to be non-null.
   */
  private DialogAdFocusedUserWheelNormalRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBtnClose, @NonNull TextView ivBtnMultiTimes, @NonNull TextView ivBtnOneMoreTime, @NonNull LottieAnimationView lavBackground, @NonNull TextView tvCongratulation, @NonNull TextView tvRemainTimesTag, @NonNull TextView tvRewardTimes) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.ivBtnMultiTimes = ivBtnMultiTimes;
    this.ivBtnOneMoreTime = ivBtnOneMoreTime;
    this.lavBackground = lavBackground;
    this.tvCongratulation = tvCongratulation;
    this.tvRemainTimesTag = tvRemainTimesTag;
    this.tvRewardTimes = tvRewardTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with false for attachment. The following check
    // adds the root itself when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_wheel_normal_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run close, multi-times, one-more-time, background, congratulation,
    // remain-times tag and reward times. If only tv_reward_times is missing, the first six succeed
    // and the break leaves id at R.id.tv_reward_times.
    missingId: {
      id = R.id.iv_btn_close;
      TextView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_btn_multi_times;
      TextView ivBtnMultiTimes = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMultiTimes == null) {
        break missingId;
      }

      id = R.id.iv_btn_one_more_time;
      TextView ivBtnOneMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnOneMoreTime == null) {
        break missingId;
      }

      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.tv_congratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_remain_times_tag;
      TextView tvRemainTimesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimesTag == null) {
        break missingId;
      }

      id = R.id.tv_reward_times;
      TextView tvRewardTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTimes == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views; the cast of the root happens here.
      return new DialogAdFocusedUserWheelNormalRewardBinding((LinearLayout) rootView, ivBtnClose, ivBtnMultiTimes, ivBtnOneMoreTime, lavBackground, tvCongratulation, tvRemainTimesTag, tvRewardTimes);
    }
    // Resolves the id recorded just before the failing lookup into its "package:id/name" form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
