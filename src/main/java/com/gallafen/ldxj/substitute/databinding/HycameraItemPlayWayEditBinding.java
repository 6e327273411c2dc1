/*
 * Binds the views of the play-way edit item layout to typed fields: a placeholder image, a rounded
 * preview image, a name label and a selection view. inflate creates the layout and optionally
 * attaches it to a parent, then passes the root to bind. bind requires all four children and casts
 * the root to ConstraintLayout. If a child is absent, bind throws a NullPointerException with that
 * child's resource name.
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
import com.yao.guang.pack.view.RoundImageView;

public final class HycameraItemPlayWayEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotConvertHolder;

  @NonNull
  public final RoundImageView ivPreviewHolder;

  @NonNull
  public final TextView tvEditItemName;

  /**
   * Typed as a plain View, so any widget carrying the view_select ID satisfies the lookup.
   */
  @NonNull
  public final View viewSelect;

  public HycameraItemPlayWayEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNotConvertHolder, @NonNull RoundImageView ivPreviewHolder,
      @NonNull TextView tvEditItemName, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivNotConvertHolder = ivNotConvertHolder;
    this.ivPreviewHolder = ivPreviewHolder;
    this.tvEditItemName = tvEditItemName;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HycameraItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HycameraItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching below keeps the return value the item's own root.
    // With attach true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.hycamera_item_play_way_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; nothing checks it beforehand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HycameraItemPlayWayEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; a null result stops the sequence at
      // once, leaving id set to that child's ID.
      id = R.id.iv_not_convert_holder;
      ImageView ivNotConvertHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivNotConvertHolder == null) {
        break missingId;
      }

      id = R.id.iv_preview_holder;
      // The generic findChildViewById infers RoundImageView from the assignment, so a view of an
      // incompatible class under this ID would fail at this line.
      RoundImageView ivPreviewHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewHolder == null) {
        break missingId;
      }

      id = R.id.tv_edit_item_name;
      TextView tvEditItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditItemName == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The root cast runs last, after all four children are found.
      return new HycameraItemPlayWayEditBinding((ConstraintLayout) rootView, ivNotConvertHolder,
          ivPreviewHolder, tvEditItemName, viewSelect);
    }
    // Only reached through a break, so id is never left unassigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
