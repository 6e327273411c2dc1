/*
 * Gives typed access to the close button, the double button and the amount text of the make-reward
 * dialog, whose root is a LinearLayout. Both inflate methods end in bind, which checks the three
 * views in field order. bind builds the binding only when all three are present.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.dialog_new_user_cash_make_reward: the make reward with the double and close buttons.
 */
public final class DialogNewUserCashMakeRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivBtnClose;

  @NonNull
  public final TextView tvBtnDouble;

  @NonNull
  public final TextView tvMoney;

  private DialogNewUserCashMakeRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBtnClose, @NonNull TextView tvBtnDouble, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvBtnDouble = tvBtnDouble;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserCashMakeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserCashMakeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets the root's layout parameters at this point; attaching waits for
    // attachToParent, and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_user_cash_make_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserCashMakeRewardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the three lookups. A break leaves it on the absent view, e.g. a
    // missing tv_btn_double gives a message ending in id/tv_btn_double, and tv_money is then not
    // searched.
    missingId: {
      id = R.id.iv_btn_close;
      TextView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_btn_double;
      TextView tvBtnDouble = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDouble == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a LinearLayout for this cast.
      return new DialogNewUserCashMakeRewardBinding((LinearLayout) rootView, ivBtnClose, tvBtnDouble, tvMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
