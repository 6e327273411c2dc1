/*
 * Binds the fuse-face edit screen: a back control, the preview image, a replace control, the
 * picked-photo RecyclerView, the select, set-wallpaper and make buttons with their row, and a
 * loading overlay with a progress bar and text. inflate creates the ConstraintLayout-rooted layout
 * and passes its root to bind. bind fetches the eleven ids in order, breaking to one shared throw
 * at the first absent id. Only a full set reaches the private constructor, so all fields are
 * non-null once a binding exists.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_fuse_face_edit: the face fusion page's preview, picked photos, buttons and loading overlay.
 */
public final class ActivityFuseFaceEditBinding implements ViewBinding {
  /**
   * Root of this layout is a ConstraintLayout, not a FrameLayout, so getRoot and bind's cast use
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the iv prefix this is a TextView, and bind assigns the view found under iv_back to it;
   * a view of another class there would fail the assignment.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Also a TextView despite the iv prefix, looked up under iv_replace_btn.
   */
  @NonNull
  public final TextView ivReplaceBtn;

  /**
   * RecyclerView with no adapter or layout manager set here; the binding only hands out the
   * reference.
   */
  @NonNull
  public final RecyclerView rvConvertList;

  @NonNull
  public final TextView tvBtnSelectPictureToMake;

  @NonNull
  public final LinearLayout llBtnHandle;

  @NonNull
  public final TextView tvBtnSetWallpaper;

  @NonNull
  public final TextView tvBtnMake;

  @NonNull
  public final ConstraintLayout clLoading;

  /**
   * ProgressBar for the loading overlay; its range and value are not touched by the binding.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Arguments arrive in the same order as bind's lookups, and each was checked against null before
   * the call.
   */
  private ActivityFuseFaceEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivBack,
      @NonNull ImageView ivPreview,
      @NonNull TextView ivReplaceBtn,
      @NonNull RecyclerView rvConvertList,
      @NonNull TextView tvBtnSelectPictureToMake,
      @NonNull LinearLayout llBtnHandle,
      @NonNull TextView tvBtnSetWallpaper,
      @NonNull TextView tvBtnMake,
      @NonNull ConstraintLayout clLoading,
      @NonNull ProgressBar pbLoading,
      @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivReplaceBtn = ivReplaceBtn;
    this.rvConvertList = rvConvertList;
    this.tvBtnSelectPictureToMake = tvBtnSelectPictureToMake;
    this.llBtnHandle = llBtnHandle;
    this.tvBtnSetWallpaper = tvBtnSetWallpaper;
    this.tvBtnMake = tvBtnMake;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attach false, so the root's layout_* attributes get no parent params
    // and the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the inflater return the ConstraintLayout root itself; a non-null parent
    // only supplies layout params, and the explicit addView does the attaching.
    View root = inflater.inflate(R.layout.activity_fuse_face_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view inflated from this layout works; the first id not found below rootView ends the call
   * with a NullPointerException naming that id.
   */
  @NonNull
  public static ActivityFuseFaceEditBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, so the only way out with a binding is through
    // the constructor call after all eleven checks pass.
    missingId: {
      // id is reassigned before each lookup; if, for instance, only pb_loading is missing, the
      // break happens with id equal to R.id.pb_loading and the message names that entry.
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_replace_btn;
      TextView ivReplaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceBtn == null) {
        break missingId;
      }

      id = R.id.rv_convert_list;
      RecyclerView rvConvertList = ViewBindings.findChildViewById(rootView, id);
      if (rvConvertList == null) {
        break missingId;
      }

      id = R.id.tv_btn_select_picture_to_make;
      TextView tvBtnSelectPictureToMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelectPictureToMake == null) {
        break missingId;
      }

      id = R.id.ll_btn_handle;
      LinearLayout llBtnHandle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnHandle == null) {
        break missingId;
      }

      id = R.id.tv_btn_set_wallpaper;
      TextView tvBtnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      TextView tvBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMake == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, otherwise a ClassCastException is thrown
      // at this point.
      return new ActivityFuseFaceEditBinding((ConstraintLayout) rootView, ivBack, ivPreview, ivReplaceBtn, rvConvertList, tvBtnSelectPictureToMake, llBtnHandle, tvBtnSetWallpaper, tvBtnMake, clLoading, pbLoading, tvLoadingProgress);
    }
    // getResourceName gives the package:id/entry form of the failing id, appended to the fixed
    // prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
