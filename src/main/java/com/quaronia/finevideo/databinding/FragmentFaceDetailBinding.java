/*
 * Binds the face-detail page layout: back and collect icons, title, cover image, face list and
 * make button, each found once and held in a final field. inflate creates the tree and hands it to
 * bind; bind can also be called directly on a tree that already exists. Unlike its sibling
 * bindings, bind throws inside each check as soon as a view is missing, naming that view's ID,
 * instead of breaking out of a labelled block. Either way the caller receives a complete object or
 * an exception, never a partly filled one.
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

import androidx.recyclerview.widget.RecyclerView;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.fragment_face_detail: one template page: back, title, cover, collect, the chosen faces and the make button.
 */
public final class FragmentFaceDetailBinding implements ViewBinding {
  /**
   * The root is a FrameLayout; the cast in bind enforces this.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final RecyclerView rvFaces;

  @NonNull
  public final TextView tvBtnMake;

  private FragmentFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull ImageView ivCollect, @NonNull RecyclerView rvFaces, @NonNull TextView tvBtnMake) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivCollect = ivCollect;
    this.rvFaces = rvFaces;
    this.tvBtnMake = tvBtnMake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens on the next line and only
    // when requested.
    View root = inflater.inflate(R.layout.fragment_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceDetailBinding bind(@NonNull View rootView) {
    // The cover is checked first, so when several views are missing the message names iv_cover
    // before any other.
    ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
    if (ivCover == null) {
      // Builds the message from the resource name of the same ID it just looked up, so each branch
      // reports its own view.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_cover)));
    }
    ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_back)));
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_title)));
    }
    ImageView ivCollect = ViewBindings.findChildViewById(rootView, R.id.iv_collect);
    if (ivCollect == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_collect)));
    }
    RecyclerView rvFaces = ViewBindings.findChildViewById(rootView, R.id.rv_faces);
    if (rvFaces == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rv_faces)));
    }
    TextView tvBtnMake = ViewBindings.findChildViewById(rootView, R.id.tv_btn_make);
    if (tvBtnMake == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_make)));
    }
    // Reached only after all six checks pass; the cast throws ClassCastException if the root is
    // not a FrameLayout.
    return new FragmentFaceDetailBinding((FrameLayout) rootView, ivCover, ivBack, tvTitle, ivCollect, rvFaces, tvBtnMake);
  }
}
