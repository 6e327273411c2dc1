/*
 * Binds R.layout.dialog_template_ad_loading_animation to ivImgTip and pbProgress under a
 * FrameLayout root. The inflate overloads build the tree and call bind. bind checks each child
 * right after its lookup and throws at once, so the binding is built only when both children
 * exist.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_template_ad_loading_animation: the tip image and the progress bar of the ad loading overlay.
 */
public final class DialogTemplateAdLoadingAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImgTip;

  /**
   * The holder drives this bar; values given to setProgress are clamped to 0 to getMax().
   */
  @NonNull
  public final ProgressBar pbProgress;

  private DialogTemplateAdLoadingAnimationBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImgTip, @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.ivImgTip = ivImgTip;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateAdLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the layout root reaches bind; it attaches with addView when asked,
   * which needs a non-null parent.
   */
  @NonNull
  public static DialogTemplateAdLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_template_ad_loading_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateAdLoadingAnimationBinding bind(@NonNull View rootView) {
    // iv_img_tip is checked before pb_progress, so if both are absent only iv_img_tip is named in
    // the exception.
    ImageView ivImgTip = ViewBindings.findChildViewById(rootView, R.id.iv_img_tip);
    if (ivImgTip == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_img_tip)));
    }
    ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, R.id.pb_progress);
    if (pbProgress == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.pb_progress)));
    }
    // The FrameLayout cast runs after both lookups, so a wrong root type shows up as
    // ClassCastException only when both children were found.
    return new DialogTemplateAdLoadingAnimationBinding((FrameLayout) rootView, ivImgTip, pbProgress);
  }
}
