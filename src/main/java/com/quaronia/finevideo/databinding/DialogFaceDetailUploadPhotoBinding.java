/*
 * Gives typed access to the background, the take-photo and album buttons and the close button of
 * the upload-photo dialog, all under a FrameLayout root. Building a binding always goes through
 * bind, which looks up the four views in field order and throws on the first absent one. The
 * resulting object only holds references and adds no behaviour of its own.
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
 * Holds the views of R.layout.dialog_face_detail_upload_photo: the upload-photo choice: its dimmed background, camera and album buttons and close button.
 */
public final class DialogFaceDetailUploadPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout found by id under the root; it is a separate view from rootView, which getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final LinearLayout llBtnTakePhoto;

  @NonNull
  public final LinearLayout llBtnSelectFromAlbum;

  @NonNull
  public final ImageView ivBtnClose;

  private DialogFaceDetailUploadPhotoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBg, @NonNull LinearLayout llBtnTakePhoto, @NonNull LinearLayout llBtnSelectFromAlbum, @NonNull ImageView ivBtnClose) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.llBtnTakePhoto = llBtnTakePhoto;
    this.llBtnSelectFromAlbum = llBtnSelectFromAlbum;
    this.ivBtnClose = ivBtnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetailUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetailUploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters without attaching it; the addView below
    // attaches it only when attachToParent is true, and a null parent then throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_face_detail_upload_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetailUploadPhotoBinding bind(@NonNull View rootView) {
    // Lookups run in the order fl_bg, ll_btn_take_photo, ll_btn_select_from_album, iv_btn_close.
    // If, say, ll_btn_take_photo is absent, the exception names it and the two later views are
    // never searched. A view of the wrong class under an id fails with a ClassCastException rather
    // than this message.
    FrameLayout flBg = ViewBindings.findChildViewById(rootView, R.id.fl_bg);
    if (flBg == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.fl_bg)));
    }
    LinearLayout llBtnTakePhoto = ViewBindings.findChildViewById(rootView, R.id.ll_btn_take_photo);
    if (llBtnTakePhoto == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.ll_btn_take_photo)));
    }
    LinearLayout llBtnSelectFromAlbum = ViewBindings.findChildViewById(rootView, R.id.ll_btn_select_from_album);
    if (llBtnSelectFromAlbum == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.ll_btn_select_from_album)));
    }
    ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, R.id.iv_btn_close);
    if (ivBtnClose == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_btn_close)));
    }
    // All four views were found, so only the root's type can still fail, through the FrameLayout
    // cast.
    return new DialogFaceDetailUploadPhotoBinding((FrameLayout) rootView, flBg, llBtnTakePhoto, llBtnSelectFromAlbum, ivBtnClose);
  }
}
