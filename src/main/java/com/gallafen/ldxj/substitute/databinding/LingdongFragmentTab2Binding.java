/*
 * Inflates the lingdong_fragment_tab2 layout and binds its root ConstraintLayout to two required
 * ImageViews and three RecyclerViews. Either inflate overload leads to bind. bind resolves
 * iv_camera, iv_logo, rv_child_tab, rv_list and rv_tab in that order. It builds the binding only
 * if every one is found; otherwise it throws with the first missing id.
 */
package com.gallafen.ldxj.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.ldxj.substitute.R;

public final class LingdongFragmentTab2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView rvChildTab;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvTab;

  /**
   * Stores the views as given. The annotations are not enforced at run time, so nulls passed
   * directly would be kept.
   */
  public LingdongFragmentTab2Binding(@NonNull ConstraintLayout root, @NonNull ImageView ivCamera,
      @NonNull ImageView ivLogo, @NonNull RecyclerView rvChildTab, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvTab) {
    this.root = root;
    this.ivCamera = ivCamera;
    this.ivLogo = ivLogo;
    this.rvChildTab = rvChildTab;
    this.rvList = rvList;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LingdongFragmentTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongFragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. The addView below attaches it only on request, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lingdong_fragment_tab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongFragmentTab2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rv_child_tab;
      // rv_child_tab is a separate id from rv_tab and both must exist, so a layout offering only
      // one of them fails here or at the last check.
      RecyclerView rvChildTab = ViewBindings.findChildViewById(rootView, id);
      if (rvChildTab == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      return new LingdongFragmentTab2Binding((ConstraintLayout) rootView, ivCamera, ivLogo,
          rvChildTab, rvList, rvTab);
    }
    // Reached only after a break, so id holds the failing resource id. For example, a missing
    // iv_logo gives a message ending in id/iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
