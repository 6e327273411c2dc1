/*
 * Inflates the lingdong_fragment_tab1 layout and binds its root ConstraintLayout to five required
 * ImageViews and two RecyclerViews, rv_list and rv_tab. The inflate overloads create the view tree
 * and pass it to bind. bind checks each id in field order and constructs the binding only after
 * all seven are found. No adapters or listeners are set up here; the class only holds references
 * so callers avoid repeated lookups.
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

public final class LingdongFragmentTab1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivAllAgeGeneration;

  @NonNull
  public final ImageView ivFacePretty;

  @NonNull
  public final ImageView ivJpCartoon;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSwapGender;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvTab;

  public LingdongFragmentTab1Binding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivAllAgeGeneration, @NonNull ImageView ivFacePretty,
      @NonNull ImageView ivJpCartoon, @NonNull ImageView ivLogo, @NonNull ImageView ivSwapGender,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvTab) {
    this.root = root;
    this.ivAllAgeGeneration = ivAllAgeGeneration;
    this.ivFacePretty = ivFacePretty;
    this.ivJpCartoon = ivJpCartoon;
    this.ivLogo = ivLogo;
    this.ivSwapGender = ivSwapGender;
    this.rvList = rvList;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LingdongFragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to derive the root's layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongFragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. It only decides whether the addView below
    // runs, and passing true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.lingdong_fragment_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongFragmentTab1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_all_age_generation;
      // A null result means no view under rootView carries iv_all_age_generation. The labelled
      // break then skips the remaining lookups and the construction.
      ImageView ivAllAgeGeneration = ViewBindings.findChildViewById(rootView, id);
      if (ivAllAgeGeneration == null) {
        break missingId;
      }

      id = R.id.iv_face_pretty;
      ImageView ivFacePretty = ViewBindings.findChildViewById(rootView, id);
      if (ivFacePretty == null) {
        break missingId;
      }

      id = R.id.iv_jp_cartoon;
      ImageView ivJpCartoon = ViewBindings.findChildViewById(rootView, id);
      if (ivJpCartoon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_swap_gender;
      ImageView ivSwapGender = ViewBindings.findChildViewById(rootView, id);
      if (ivSwapGender == null) {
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

      // The first argument is rootView itself cast to ConstraintLayout, so getRoot returns exactly
      // the view that bind received.
      return new LingdongFragmentTab1Binding((ConstraintLayout) rootView, ivAllAgeGeneration,
          ivFacePretty, ivJpCartoon, ivLogo, ivSwapGender, rvList, rvTab);
    }
    // Example: a layout that has the other six views but lacks rv_tab yields a message ending in
    // id/rv_tab, since rv_tab is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
