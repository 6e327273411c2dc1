/*
 * Binds R.layout.dialog_no_face_detected, exposing tvBtnRetake under a LinearLayout root. The
 * inflate overloads feed bind, which checks its single child directly with no labeled block and
 * has the same outcome as the other bindings.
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

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_no_face_detected: the no-face message and its retake button.
 */
public final class DialogNoFaceDetectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnRetake;

  private DialogNoFaceDetectedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtnRetake) {
    this.rootView = rootView;
    this.tvBtnRetake = tvBtnRetake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A parentless inflate leaves the root without LayoutParams until it is added somewhere.
   */
  @NonNull
  public static DialogNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_face_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoFaceDetectedBinding bind(@NonNull View rootView) {
    // If tv_btn_retake is absent, the exception message carries its resource name, resolved
    // through rootView's Resources.
    TextView tvBtnRetake = ViewBindings.findChildViewById(rootView, R.id.tv_btn_retake);
    if (tvBtnRetake == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_retake)));
    }
    // Built only after the lookup succeeds; the cast throws ClassCastException for a root that is
    // not a LinearLayout.
    return new DialogNoFaceDetectedBinding((LinearLayout) rootView, tvBtnRetake);
  }
}
