/*
 * Binds the subscription dialog's layout by finding its close control, plan list, pay-channel
 * group, two radio buttons, and buy and try buttons once, then exposing them as final fields.
 * inflate builds the tree, attaching it to a parent only on request, and then calls bind. bind
 * checks the seven children in declaration order and stops at the first one it cannot find.
 * Callers hold the returned object and reach the views through its fields and getRoot.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_vip_subscribe_plan: the plans, the pay channels, buy, try and close.
 */
public final class DialogVipSubscribePlanBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView despite its prefix, so the layout must hold a TextView, or a subclass
   * of it, under iv_btn_close; the cast inside findChildViewById fails otherwise.
   */
  @NonNull
  public final TextView ivBtnClose;

  @NonNull
  public final RecyclerView rvSubscribePlan;

  /**
   * The group and its two buttons are looked up separately by ID, so each one must carry its own
   * ID in the layout wherever it sits in the tree.
   */
  @NonNull
  public final RadioGroup rgPayChannel;

  @NonNull
  public final RadioButton rbPayWechat;

  @NonNull
  public final RadioButton rbPayAlipay;

  @NonNull
  public final TextView tvBtnPurchase;

  @NonNull
  public final TextView tvBtnTryout;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private DialogVipSubscribePlanBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBtnClose, @NonNull RecyclerView rvSubscribePlan, @NonNull RadioGroup rgPayChannel, @NonNull RadioButton rbPayWechat, @NonNull RadioButton rbPayAlipay, @NonNull TextView tvBtnPurchase, @NonNull TextView tvBtnTryout) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.rvSubscribePlan = rvSubscribePlan;
    this.rgPayChannel = rgPayChannel;
    this.rbPayWechat = rbPayWechat;
    this.rbPayAlipay = rbPayAlipay;
    this.tvBtnPurchase = tvBtnPurchase;
    this.tvBtnTryout = tvBtnTryout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; the false keeps the inflater from
    // attaching, and addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vip_subscribe_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; on the first null the break jumps past the return with id set to
    // that view's ID.
    missingId: {
      id = R.id.iv_btn_close;
      TextView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.rv_subscribe_plan;
      RecyclerView rvSubscribePlan = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlan == null) {
        break missingId;
      }

      id = R.id.rg_pay_channel;
      RadioGroup rgPayChannel = ViewBindings.findChildViewById(rootView, id);
      if (rgPayChannel == null) {
        break missingId;
      }

      id = R.id.rb_pay_wechat;
      RadioButton rbPayWechat = ViewBindings.findChildViewById(rootView, id);
      if (rbPayWechat == null) {
        break missingId;
      }

      id = R.id.rb_pay_alipay;
      RadioButton rbPayAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbPayAlipay == null) {
        break missingId;
      }

      id = R.id.tv_btn_purchase;
      TextView tvBtnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnPurchase == null) {
        break missingId;
      }

      id = R.id.tv_btn_tryout;
      TextView tvBtnTryout = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTryout == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; this is the single construction point.
      return new DialogVipSubscribePlanBinding((LinearLayout) rootView, ivBtnClose, rvSubscribePlan, rgPayChannel, rbPayWechat, rbPayAlipay, tvBtnPurchase, tvBtnTryout);
    }
    // For example, if rb_pay_alipay is absent, id still equals R.id.rb_pay_alipay here, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
