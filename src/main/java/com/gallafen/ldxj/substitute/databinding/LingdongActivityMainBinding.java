/*
 * Inflates the lingdong_activity_main layout and exposes its root ConstraintLayout plus eight
 * required children: a ConstraintLayout, a FrameLayout, three ImageViews, a Space and two
 * TextViews. The one-argument inflate delegates to the three-argument one, which inflates,
 * optionally attaches, and then hands the root to bind. bind resolves each id once, so later code
 * reads the public fields instead of searching the tree again. All fields are final and are set
 * only in the constructor.
 */
package com.gallafen.ldxj.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.ldxj.substitute.R;

public final class LingdongActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clMainTab;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab3;

  @NonNull
  public final ImageView ivTabCamera;

  @NonNull
  public final Space spaceTabCamera;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab3;

  /**
   * Does no lookups or checks of its own. bind calls it only after every child is found, so any
   * other caller must supply matching views itself.
   */
  public LingdongActivityMainBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout clMainTab, @NonNull FrameLayout flMain, @NonNull ImageView ivTab1,
      @NonNull ImageView ivTab3, @NonNull ImageView ivTabCamera, @NonNull Space spaceTabCamera,
      @NonNull TextView tvTab1, @NonNull TextView tvTab3) {
    this.root = root;
    this.clMainTab = clMainTab;
    this.flMain = flMain;
    this.ivTab1 = ivTab1;
    this.ivTab3 = ivTab3;
    this.ivTabCamera = ivTabCamera;
    this.spaceTabCamera = spaceTabCamera;
    this.tvTab1 = tvTab1;
    this.tvTab3 = tvTab3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, typed as ConstraintLayout rather than the plain
    // View declared by ViewBinding.
    return root;
  }

  @NonNull
  public static LingdongActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lingdong_activity_main, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. The one-argument inflate passes false and avoids this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_main_tab;
      // A view found under this id but of another class fails the assignment's cast with
      // ClassCastException, instead of taking the missing-view path.
      ConstraintLayout clMainTab = ViewBindings.findChildViewById(rootView, id);
      if (clMainTab == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_tab1;
      ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.iv_tab3;
      ImageView ivTab3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab3 == null) {
        break missingId;
      }

      id = R.id.iv_tab_camera;
      ImageView ivTabCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCamera == null) {
        break missingId;
      }

      id = R.id.space_tab_camera;
      Space spaceTabCamera = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabCamera == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab3;
      TextView tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      return new LingdongActivityMainBinding((ConstraintLayout) rootView, clMainTab, flMain, ivTab1,
          ivTab3, ivTabCamera, spaceTabCamera, tvTab1, tvTab3);
    }
    // Only the first failing id reaches here. If fl_main and tv_tab3 were both absent, the message
    // names fl_main, because it is checked second and the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
