/*
 * Binds the single photo detail page: a DesPlayView for video, cover, back icon, a user info row
 * with avatar and nickname, collect and ad icons, a guide tip, and a make button built from a
 * frame, an icon and a label. inflate creates the tree and calls bind, which finds all twelve
 * children in order and throws at the first one missing. Unlike its siblings, this class exposes
 * its root as a public field and has a public constructor, so code outside bind can also build an
 * instance from views it already holds.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/**
 * Callers reach each child through a final field or the root through getRoot.
 */
public final class FragmentPhotoSingDetailBinding implements ViewBinding {
  /**
   * Public, so callers can read it directly as well as through getRoot; both give the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as the app's DesPlayView, so the view under cvv_video must be that class or a subclass.
   */
  @NonNull
  public final DesPlayView cvvVideo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivIconAd;

  @NonNull
  public final TextView tvMakeGuideTip;

  /**
   * The make button is bound as three separate views, the frame plus its icon and label, each with
   * its own ID.
   */
  @NonNull
  public final FrameLayout flBtnMake;

  @NonNull
  public final ImageView ivBtnMake;

  @NonNull
  public final TextView tvBtnMake;

  /**
   * Public and without checks: each argument is stored as given, so bind's lookups are the only
   * place the non-null rule is enforced.
   */
  public FragmentPhotoSingDetailBinding(@NonNull FrameLayout rootView,
      @NonNull DesPlayView cvvVideo,
      @NonNull ImageView ivCover,
      @NonNull ImageView ivBack,
      @NonNull LinearLayout llUserInfo,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvNickname,
      @NonNull ImageView ivCollect,
      @NonNull ImageView ivIconAd,
      @NonNull TextView tvMakeGuideTip,
      @NonNull FrameLayout flBtnMake,
      @NonNull ImageView ivBtnMake,
      @NonNull TextView tvBtnMake) {
    this.rootView = rootView;
    this.cvvVideo = cvvVideo;
    this.ivCover = ivCover;
    this.ivBack = ivBack;
    this.llUserInfo = llUserInfo;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.ivCollect = ivCollect;
    this.ivIconAd = ivIconAd;
    this.tvMakeGuideTip = tvMakeGuideTip;
    this.flBtnMake = flBtnMake;
    this.ivBtnMake = ivBtnMake;
    this.tvBtnMake = tvBtnMake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoSingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the view is attached below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_photo_sing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoSingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its ID.
    int id;
    // With twelve lookups, the order decides which ID is reported when several are missing;
    // cvv_video is checked first and tv_btn_make last.
    missingId: {
      id = R.id.cvv_video;
      DesPlayView cvvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvvVideo == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_icon_ad;
      ImageView ivIconAd = ViewBindings.findChildViewById(rootView, id);
      if (ivIconAd == null) {
        break missingId;
      }

      id = R.id.tv_make_guide_tip;
      TextView tvMakeGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeGuideTip == null) {
        break missingId;
      }

      id = R.id.fl_btn_make;
      FrameLayout flBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (flBtnMake == null) {
        break missingId;
      }

      id = R.id.iv_btn_make;
      ImageView ivBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMake == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      TextView tvBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMake == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast requires a FrameLayout root.
      return new FragmentPhotoSingDetailBinding((FrameLayout) rootView, cvvVideo, ivCover, ivBack, llUserInfo, ivAvatar, tvNickname, ivCollect, ivIconAd, tvMakeGuideTip, flBtnMake, ivBtnMake, tvBtnMake);
    }
    // For example, if iv_icon_ad is missing, id still equals R.id.iv_icon_ad here, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
