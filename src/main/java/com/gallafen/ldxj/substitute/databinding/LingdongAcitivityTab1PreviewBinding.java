/*
 * Binds the views of the tab preview layout: a back button, a preview image, a select button and a
 * title. Unlike the other bindings, its container field is not looked up: bind takes it from the
 * root itself, so container and rootView are the same object. inflate builds the tree, optionally
 * attaches it, and defers to bind. A missing child makes bind throw a NullPointerException naming
 * that child's resource.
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
import com.noober.background.view.BLTextView;

public final class LingdongAcitivityTab1PreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final BLTextView tvBtnSelect;

  @NonNull
  public final TextView tvTitle;

  public LingdongAcitivityTab1PreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivBack, @NonNull ImageView ivPreview,
      @NonNull BLTextView tvBtnSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.tvBtnSelect = tvBtnSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingdongAcitivityTab1PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongAcitivityTab1PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root; the optional attach
    // below keeps the same return value either way.
    View root = inflater.inflate(R.layout.lingdong_acitivity_tab1_preview, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongAcitivityTab1PreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with a
      // ClassCastException before any child lookup. The root is also never reported as missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The four lookups run in field order; if iv_back and tv_title are both absent, iv_back is
      // the ID that gets reported.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_btn_select;
      BLTextView tvBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and container receive the same reference, cast twice.
      return new LingdongAcitivityTab1PreviewBinding((ConstraintLayout) rootView, container, ivBack,
          ivPreview, tvBtnSelect, tvTitle);
    }
    // id always holds the ID of the failing lookup here, since the container step never breaks
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
