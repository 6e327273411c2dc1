/*
 * Inflates the lingdong_activity_camera layout and keeps final references to its root
 * ConstraintLayout and seven required child views, one of them a CameraView from the otaliastudios
 * cameraview library. Both inflate overloads end in bind. bind looks each child up by id in a
 * fixed order and builds the instance only when every one is found. Callers then reach the views
 * through the public fields or getRoot with no further lookups. A layout lacking any listed id
 * makes bind throw rather than return a partly filled binding.
 */
package com.gallafen.ldxj.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.ldxj.substitute.R;
import com.otaliastudios.cameraview.CameraView;

public final class LingdongActivityCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final CameraView cvPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBtnFlip;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvRetake;

  public LingdongActivityCameraBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clBottom, @NonNull CameraView cvPreview, @NonNull ImageView ivBack,
      @NonNull ImageView ivBtnFlip, @NonNull ImageView ivConfirm, @NonNull ImageView ivResult,
      @NonNull TextView tvRetake) {
    this.root = root;
    this.clBottom = clBottom;
    this.cvPreview = cvPreview;
    this.ivBack = ivBack;
    this.ivBtnFlip = ivBtnFlip;
    this.ivConfirm = ivConfirm;
    this.ivResult = ivResult;
    this.tvRetake = tvRetake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LingdongActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching here lets the inflater build the root's layout params
    // from parent. The add happens below only when asked, and with attachToParent true a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.lingdong_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cv_preview;
      CameraView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_flip;
      ImageView ivBtnFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnFlip == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_retake;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so bind needs
      // the layout's own root view.
      return new LingdongActivityCameraBinding((ConstraintLayout) rootView, clBottom, cvPreview,
          ivBack, ivBtnFlip, ivConfirm, ivResult, tvRetake);
    }
    // getResourceName returns the package:type/entry form, so a missing cv_preview yields a
    // message ending in id/cv_preview. With several views missing, only the first in check order
    // (cl_bottom through tv_retake) is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
