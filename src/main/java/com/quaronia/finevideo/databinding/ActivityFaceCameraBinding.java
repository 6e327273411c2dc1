/*
 * Binds the camera, captured-photo and progress views of the face camera layout into final fields,
 * so callers get each view without their own lookups. Both inflate paths build the layout and pass
 * its root to bind. bind looks up each required id in a fixed order and throws at the first one
 * absent. Only after every lookup succeeds does it call the private constructor, so every field of
 * a returned binding is non-null. The binding keeps no other state, and the root must be a
 * FrameLayout because bind casts it.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_face_camera: the camera preview with its shoot, flip and back buttons, the taken photo with its retake and confirm buttons, and the face check's progress.
 */
public final class ActivityFaceCameraBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and reached through getRoot; bind fills it with the view
   * it was given, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clPreview;

  /**
   * Preview widget from the otaliastudios CameraView library; this class only stores the reference
   * and sets no camera option on it.
   */
  @NonNull
  public final CameraView pvPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShoot;

  @NonNull
  public final ImageView ivOverturn;

  @NonNull
  public final FrameLayout clConfirm;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final FrameLayout clLoading;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvLoading;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument
   * against null.
   */
  private ActivityFaceCameraBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clPreview, @NonNull CameraView pvPreview, @NonNull ImageView ivBack, @NonNull ImageView ivShoot, @NonNull ImageView ivOverturn, @NonNull FrameLayout clConfirm, @NonNull ImageView ivImagePreview, @NonNull ImageView ivChange, @NonNull ImageView ivConfirm, @NonNull FrameLayout clLoading, @NonNull ImageView ivLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.clPreview = clPreview;
    this.pvPreview = pvPreview;
    this.ivBack = ivBack;
    this.ivShoot = ivShoot;
    this.ivOverturn = ivOverturn;
    this.clConfirm = clConfirm;
    this.ivImagePreview = ivImagePreview;
    this.ivChange = ivChange;
    this.ivConfirm = ivConfirm;
    this.clLoading = clLoading;
    this.ivLoading = ivLoading;
    this.tvLoading = tvLoading;
  }

  /**
   * Returns the same FrameLayout on every call; ViewBinding only asks for a View, and the narrower
   * return type spares callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root's layout_* attributes get
   * no parent to resolve against and the caller decides where the view goes.
   */
  @NonNull
  public static ActivityFaceCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of parent, while a
    // non-null parent still supplies matching layout params; bind therefore always receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_face_camera, parent, false);
    // When true, addView is called on parent, so this flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; each id is searched below rootView, and
   * the first miss ends the call with a NullPointerException, so a partly filled binding is never
   * returned.
   */
  @NonNull
  public static ActivityFaceCameraBinding bind(@NonNull View rootView) {
    FrameLayout clPreview = ViewBindings.findChildViewById(rootView, R.id.cl_preview);
    // The message ends with the id's resource name, in getResourceName's package:id/entry form,
    // for example ending in id/cl_preview when the preview frame is absent.
    if (clPreview == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.cl_preview)));
    }
    // The checks run one after another, so their order decides which id is reported: with both
    // pv_preview and iv_back missing, only pv_preview is named.
    CameraView pvPreview = ViewBindings.findChildViewById(rootView, R.id.pv_preview);
    if (pvPreview == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.pv_preview)));
    }
    ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_back)));
    }
    ImageView ivShoot = ViewBindings.findChildViewById(rootView, R.id.iv_shoot);
    if (ivShoot == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_shoot)));
    }
    ImageView ivOverturn = ViewBindings.findChildViewById(rootView, R.id.iv_overturn);
    if (ivOverturn == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_overturn)));
    }
    FrameLayout clConfirm = ViewBindings.findChildViewById(rootView, R.id.cl_confirm);
    if (clConfirm == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.cl_confirm)));
    }
    ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, R.id.iv_image_preview);
    if (ivImagePreview == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_image_preview)));
    }
    ImageView ivChange = ViewBindings.findChildViewById(rootView, R.id.iv_change);
    if (ivChange == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_change)));
    }
    ImageView ivConfirm = ViewBindings.findChildViewById(rootView, R.id.iv_confirm);
    if (ivConfirm == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_confirm)));
    }
    FrameLayout clLoading = ViewBindings.findChildViewById(rootView, R.id.cl_loading);
    if (clLoading == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.cl_loading)));
    }
    ImageView ivLoading = ViewBindings.findChildViewById(rootView, R.id.iv_loading);
    if (ivLoading == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_loading)));
    }
    TextView tvLoading = ViewBindings.findChildViewById(rootView, R.id.tv_loading);
    if (tvLoading == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_loading)));
    }
    // All thirteen views are now known; the cast requires the layout root to be a FrameLayout,
    // otherwise a ClassCastException is thrown here instead of a binding being returned.
    return new ActivityFaceCameraBinding((FrameLayout) rootView, clPreview, pvPreview, ivBack, ivShoot, ivOverturn, clConfirm, ivImagePreview, ivChange, ivConfirm, clLoading, ivLoading, tvLoading);
  }
}
