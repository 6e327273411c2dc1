/*
 * Gives typed access to the add area and close button of the add-portrait dialog, found once under
 * a FrameLayout root. Inflation and binding are split so that a caller can either inflate the
 * layout here or bind a view that is already inflated; both paths run the same checks in bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_face_detail_add_portrait: the add-portrait prompt: its add button and close button.
 */
public final class DialogFaceDetailAddPortraitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final ImageView ivBtnClose;

  private DialogFaceDetailAddPortraitBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llAdd, @NonNull ImageView ivBtnClose) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.ivBtnClose = ivBtnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetailAddPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetailAddPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the root gets the parent's layout parameters; whether
    // it is added to the parent is decided separately by attachToParent, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_face_detail_add_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetailAddPortraitBinding bind(@NonNull View rootView) {
    // ll_add must resolve to a LinearLayout; a missing view throws with that id's resource name
    // before iv_btn_close is looked up.
    LinearLayout llAdd = ViewBindings.findChildViewById(rootView, R.id.ll_add);
    if (llAdd == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.ll_add)));
    }
    // Here iv_btn_close is bound as an ImageView, while other bindings in this package bind the
    // same id as a TextView, so each binding fits only its own layout.
    ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, R.id.iv_btn_close);
    if (ivBtnClose == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_btn_close)));
    }
    // The cast to FrameLayout happens after both views are found.
    return new DialogFaceDetailAddPortraitBinding((FrameLayout) rootView, llAdd, ivBtnClose);
  }
}
