/*
 * Binds the views of the activity_ad_focused_user_draw_reward_login layout. inflate loads the
 * layout, bind looks up each required child by id and keeps it in a public field, and getRoot
 * returns the FrameLayout at the top. A missing child makes bind throw with that child's resource
 * name, so a layout lacking any id fails at once rather than on first use.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_ad_focused_user_draw_reward_login.
 */
public final class ActivityAdFocusedUserDrawRewardLoginBinding implements ViewBinding {
  /**
   * The layout's own top view, given out through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field is set once in the constructor and is never null, because bind builds the object
   * only after finding each view.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final TextView ivBtnClose;

  @NonNull
  public final TextView tvBindVipTip;

  @NonNull
  public final LinearLayout clLoginPhone;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final LinearLayout llOnekeyPhoneInfo;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final ImageView ivBtnLogin;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private ActivityAdFocusedUserDrawRewardLoginBinding(@NonNull FrameLayout rootView, @NonNull View mask, @NonNull TextView ivBtnClose, @NonNull TextView tvBindVipTip, @NonNull LinearLayout clLoginPhone, @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode, @NonNull TextView tvLoginGetCode, @NonNull LinearLayout llOnekeyPhoneInfo, @NonNull TextView tvChangePhone, @NonNull ImageView ivBtnLogin) {
    this.rootView = rootView;
    this.mask = mask;
    this.ivBtnClose = ivBtnClose;
    this.tvBindVipTip = tvBindVipTip;
    this.clLoginPhone = clLoginPhone;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.tvLoginGetCode = tvLoginGetCode;
    this.llOnekeyPhoneInfo = llOnekeyPhoneInfo;
    this.tvChangePhone = tvChangePhone;
    this.ivBtnLogin = ivBtnLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is set, then adds the root by hand. This
    // way inflate returns the layout's own root, not the parent, for bind.
    View root = inflater.inflate(R.layout.activity_ad_focused_user_draw_reward_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first missing view.
    missingId: {
      id = R.id.mask;
      // ViewBindings.findChildViewById searches the views below rootView, so the root itself is
      // never returned for an id.
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      TextView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_bind_vip_tip;
      TextView tvBindVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindVipTip == null) {
        break missingId;
      }

      id = R.id.cl_login_phone;
      LinearLayout clLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (clLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      EditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_phone_code;
      EditText etLoginPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.ll_onekey_phone_info;
      LinearLayout llOnekeyPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOnekeyPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tv_change_phone;
      TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhone == null) {
        break missingId;
      }

      id = R.id.iv_btn_login;
      ImageView ivBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnLogin == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so bind must be given a root of that type.
      return new ActivityAdFocusedUserDrawRewardLoginBinding((FrameLayout) rootView, mask, ivBtnClose, tvBindVipTip, clLoginPhone, etLoginPhone, etLoginPhoneCode, tvLoginGetCode, llOnekeyPhoneInfo, tvChangePhone, ivBtnLogin);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
