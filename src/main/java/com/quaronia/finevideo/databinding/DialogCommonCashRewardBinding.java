/*
 * Binds the cash-reward dialog layout to six typed fields under a FrameLayout root: an inner
 * ConstraintLayout, close and double buttons, two Lottie views and a TickerView for the amount.
 * Both inflate overloads end in bind, which resolves the children once in a fixed order. The first
 * child it cannot find makes bind throw a NullPointerException naming that id, so a returned
 * binding never has a null field.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.robinhood.ticker.TickerView;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_common_cash_reward: the cash amount with its double and close buttons.
 */
public final class DialogCommonCashRewardBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root that is not a FrameLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only container among the bound fields; the other five are bound directly under the root
   * regardless of their nesting.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView ivBtnClose;

  @NonNull
  public final TextView ivBtnDoubleReceive;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final LottieAnimationView lavGuide;

  /**
   * Held as a TickerView from the com.robinhood.ticker library rather than a TextView, so the
   * amount is set through that library's API.
   */
  @NonNull
  public final TickerView tvMoney;

  /**
   * Private, so every field is assigned only after bind has checked it.
   */
  private DialogCommonCashRewardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clMain, @NonNull TextView ivBtnClose, @NonNull TextView ivBtnDoubleReceive, @NonNull LottieAnimationView lavBackground, @NonNull LottieAnimationView lavGuide, @NonNull TickerView tvMoney) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivBtnClose = ivBtnClose;
    this.ivBtnDoubleReceive = ivBtnDoubleReceive;
    this.lavBackground = lavBackground;
    this.lavGuide = lavGuide;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonCashRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonCashRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, the root is added to the
    // parent on the next line.
    View root = inflater.inflate(R.layout.dialog_common_cash_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonCashRewardBinding bind(@NonNull View rootView) {
    int id;
    // cl_main is checked first, so a layout without it reports cl_main even if later views are
    // missing too. If only lav_guide is absent, the first four lookups pass and id ends at
    // R.id.lav_guide.
    missingId: {
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      TextView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_btn_double_receive;
      TextView ivBtnDoubleReceive = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDoubleReceive == null) {
        break missingId;
      }

      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TickerView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // Runs only when all six views were found; the root cast happens here.
      return new DialogCommonCashRewardBinding((FrameLayout) rootView, clMain, ivBtnClose, ivBtnDoubleReceive, lavBackground, lavGuide, tvMoney);
    }
    // Converts the id of the failed lookup into its "package:id/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
