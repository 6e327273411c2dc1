/*
 * Gives typed access to the make and close image buttons of the face-detail retain dialog, whose
 * root is a FrameLayout. The inflate methods only inflate the layout and hand the root to bind.
 * bind checks each view in turn and builds the binding only when both are present.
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

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_face_detail_remain: the retain offer: its make (watch a video) and close buttons.
 */
public final class DialogFaceDetailRemainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnMake;

  @NonNull
  public final ImageView ivBtnClose;

  private DialogFaceDetailRemainBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnMake, @NonNull ImageView ivBtnClose) {
    this.rootView = rootView;
    this.ivBtnMake = ivBtnMake;
    this.ivBtnClose = ivBtnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetailRemainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetailRemainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false keeps the root's layout parameters right for that
    // parent. The root is attached only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_face_detail_remain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetailRemainBinding bind(@NonNull View rootView) {
    // iv_btn_make is checked first. If both ids are missing, the message names iv_btn_make,
    // because that throw ends the method.
    ImageView ivBtnMake = ViewBindings.findChildViewById(rootView, R.id.iv_btn_make);
    if (ivBtnMake == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_btn_make)));
    }
    // The view under iv_btn_close must be an ImageView here; a view of another class fails the
    // assignment with a ClassCastException.
    ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, R.id.iv_btn_close);
    if (ivBtnClose == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_btn_close)));
    }
    // A root that is not a FrameLayout fails this cast, after both views were found.
    return new DialogFaceDetailRemainBinding((FrameLayout) rootView, ivBtnMake, ivBtnClose);
  }
}
