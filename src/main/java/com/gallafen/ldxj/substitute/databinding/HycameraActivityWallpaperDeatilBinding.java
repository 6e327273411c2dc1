/*
 * Binds the views of the wallpaper detail layout to typed fields so callers reach them without
 * repeated lookups. Either inflate method builds the layout's view tree through a LayoutInflater,
 * optionally adds it to a parent, and hands the root to bind. bind looks up every required child
 * by ID and builds the instance only if all are found. The root must be a ConstraintLayout, since
 * bind casts it. A missing child makes bind throw a NullPointerException that names the first
 * absent ID's resource.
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
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class HycameraActivityWallpaperDeatilBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every other field is a descendant of it found
   * by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivBtnMute;

  @NonNull
  public final ImageView ivWallpaperCanvas;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final BLTextView tvFilterHandlingTip;

  @NonNull
  public final TextView tvNickName;

  public HycameraActivityWallpaperDeatilBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clUserInfo, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBtnBack, @NonNull ImageView ivBtnMute,
      @NonNull ImageView ivWallpaperCanvas, @NonNull BLTextView tvConfirm,
      @NonNull BLTextView tvFilterHandlingTip, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnMute = ivBtnMute;
    this.ivWallpaperCanvas = ivWallpaperCanvas;
    this.tvConfirm = tvConfirm;
    this.tvFilterHandlingTip = tvFilterHandlingTip;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HycameraActivityWallpaperDeatilBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root belongs to no view group
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HycameraActivityWallpaperDeatilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout parameters.
    // Attaching is done separately below so that the method returns the inflated layout itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.hycamera_activity_wallpaper_deatil, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HycameraActivityWallpaperDeatilBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      // The order of lookups decides which ID gets reported. If cl_user_info and tv_nick_name are
      // both absent, only cl_user_info appears in the exception.
      id = R.id.cl_user_info;
      BLConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_mute;
      ImageView ivBtnMute = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMute == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_canvas;
      ImageView ivWallpaperCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperCanvas == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_filter_handling_tip;
      BLTextView tvFilterHandlingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterHandlingTip == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The cast happens only after all eight children are found, so a root of another type fails
      // here with a ClassCastException instead of the missing-view error.
      return new HycameraActivityWallpaperDeatilBinding((ConstraintLayout) rootView, clUserInfo,
          ivAvatar, ivBtnBack, ivBtnMute, ivWallpaperCanvas, tvConfirm, tvFilterHandlingTip,
          tvNickName);
    }
    // Reached only through a break, when id still holds the ID of the lookup that returned null;
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
