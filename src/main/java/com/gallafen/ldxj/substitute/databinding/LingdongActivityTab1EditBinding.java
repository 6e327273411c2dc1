/*
 * Inflates the lingdong_activity_tab1_edit layout and binds its root ConstraintLayout to eight
 * required children. These include a BLConstraintLayout and a BLTextView from the noober
 * background library, a ProgressBar, a RecyclerView and a plain View. inflate builds the tree and
 * passes it to bind, which finds each child by id in a fixed order and either constructs the
 * binding or throws naming the first absent id. The instance holds no state beyond these final
 * references, so it stays tied to the single view tree it was bound from.
 */
package com.gallafen.ldxj.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.ldxj.substitute.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class LingdongActivityTab1EditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BLConstraintLayout clLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExhibit;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvTypeList;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final BLTextView tvSaveBtn;

  /**
   * Typed as plain View, so a view of any class under view_bottom_bg satisfies bind.
   */
  @NonNull
  public final View viewBottomBg;

  public LingdongActivityTab1EditBinding(@NonNull ConstraintLayout root,
      @NonNull BLConstraintLayout clLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivExhibit, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvTypeList, @NonNull TextView tvLoadingProgress,
      @NonNull BLTextView tvSaveBtn, @NonNull View viewBottomBg) {
    this.root = root;
    this.clLoading = clLoading;
    this.ivBack = ivBack;
    this.ivExhibit = ivExhibit;
    this.pbLoading = pbLoading;
    this.rvTypeList = rvTypeList;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvSaveBtn = tvSaveBtn;
    this.viewBottomBg = viewBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LingdongActivityTab1EditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongActivityTab1EditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The false argument keeps the inflater from
    // adding the root, so the explicit addView below is the one place attachment happens.
    View root = inflater.inflate(R.layout.lingdong_activity_tab1_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongActivityTab1EditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_loading;
      // The declared type drives the cast: the view under cl_loading must be a BLConstraintLayout.
      // A plain ConstraintLayout there would throw ClassCastException rather than reach the
      // missing-view message.
      BLConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_exhibit;
      ImageView ivExhibit = ViewBindings.findChildViewById(rootView, id);
      if (ivExhibit == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_type_list;
      RecyclerView rvTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeList == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      BLTextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast of rootView requires the layout's
      // root to be a ConstraintLayout.
      return new LingdongActivityTab1EditBinding((ConstraintLayout) rootView, clLoading, ivBack,
          ivExhibit, pbLoading, rvTypeList, tvLoadingProgress, tvSaveBtn, viewBottomBg);
    }
    // Example: with pb_loading and tv_save_btn both absent, the pb_loading check breaks first, so
    // the exception names only pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
