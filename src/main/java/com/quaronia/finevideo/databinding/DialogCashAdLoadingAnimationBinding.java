/*
 * Binds the cash-ad loading overlay, a FrameLayout root with a single ProgressBar, to a typed
 * field. inflate always ends in bind. bind throws a NullPointerException naming pb_progress if the
 * bar is absent.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_cash_ad_loading_animation: the progress bar of the cash ad loading overlay.
 */
public final class DialogCashAdLoadingAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  private DialogCashAdLoadingAnimationBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashAdLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashAdLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added below only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cash_ad_loading_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashAdLoadingAnimationBinding bind(@NonNull View rootView) {
    // This is the only required child, so it is also the only cause of the missing-view exception.
    ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, R.id.pb_progress);
    if (pbProgress == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.pb_progress)));
    }
    // The cast means a root that is not a FrameLayout fails with ClassCastException after the
    // progress bar is found.
    return new DialogCashAdLoadingAnimationBinding((FrameLayout) rootView, pbProgress);
  }
}
