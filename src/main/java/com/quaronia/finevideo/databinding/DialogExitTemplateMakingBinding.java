/*
 * Gives typed access to the tip text and the leave and stay buttons of the leave-the-making
 * dialog, whose root is a FrameLayout. Both inflate methods end in bind, the only place an
 * instance is built, so a caller gets either a binding with every field set or an exception.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_exit_template_making: the leave-the-making question with its leave and stay buttons.
 */
public final class DialogExitTemplateMakingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvBtnExit;

  @NonNull
  public final TextView tvBtnStay;

  private DialogExitTemplateMakingBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTip, @NonNull TextView tvBtnExit, @NonNull TextView tvBtnStay) {
    this.rootView = rootView;
    this.tvTip = tvTip;
    this.tvBtnExit = tvBtnExit;
    this.tvBtnStay = tvBtnStay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitTemplateMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for the root's layout parameters; adding to it happens below,
    // and a null parent with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_exit_template_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitTemplateMakingBinding bind(@NonNull View rootView) {
    // Each check throws as soon as its view is absent, with the full resource name
    // (package:type/entry) of that id in the message, so later lookups are never reached. A view
    // found under the id but not a TextView fails this assignment with a ClassCastException
    // instead.
    TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tv_tip);
    if (tvTip == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_tip)));
    }
    TextView tvBtnExit = ViewBindings.findChildViewById(rootView, R.id.tv_btn_exit);
    if (tvBtnExit == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_exit)));
    }
    TextView tvBtnStay = ViewBindings.findChildViewById(rootView, R.id.tv_btn_stay);
    if (tvBtnStay == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_stay)));
    }
    // The root must be a FrameLayout; the cast runs only after all three lookups succeed.
    return new DialogExitTemplateMakingBinding((FrameLayout) rootView, tvTip, tvBtnExit, tvBtnStay);
  }
}
