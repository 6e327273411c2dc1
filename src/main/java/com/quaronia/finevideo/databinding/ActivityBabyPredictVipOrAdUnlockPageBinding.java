/*
 * Binds the activity_baby_predict_vip_or_ad_unlock_page layout: a FrameLayout root with a back
 * icon, a watch-ad container and a buy-VIP text button. inflate hands the new tree to bind. bind
 * checks the three ids in that order and throws on the first one missing, naming it by its
 * resource name.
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
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_baby_predict_vip_or_ad_unlock_page: the baby prediction's unlock page: back, watch an ad, buy VIP.
 */
public final class ActivityBabyPredictVipOrAdUnlockPageBinding implements ViewBinding {
  /**
   * The FrameLayout root returned by getRoot. bind casts to this type, so the layout's root must
   * match.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  /**
   * Held as the FrameLayout container itself, found by id beneath the root like the other two
   * views.
   */
  @NonNull
  public final FrameLayout flBtnWatchAd;

  @NonNull
  public final TextView tvBtnBuyVip;

  private ActivityBabyPredictVipOrAdUnlockPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnBack, @NonNull FrameLayout flBtnWatchAd, @NonNull TextView tvBtnBuyVip) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.flBtnWatchAd = flBtnWatchAd;
    this.tvBtnBuyVip = tvBtnBuyVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. addView attaches it only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_baby_predict_vip_or_ad_unlock_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictVipOrAdUnlockPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go back, watch-ad, buy-VIP. If fl_btn_watch_ad is absent, id already holds
    // R.id.fl_btn_watch_ad at the break, so tv_btn_buy_vip is never searched and the message names
    // fl_btn_watch_ad.
    missingId: {
      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }
      id = R.id.fl_btn_watch_ad;
      FrameLayout flBtnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (flBtnWatchAd == null) {
        break missingId;
      }
      id = R.id.tv_btn_buy_vip;
      TextView tvBtnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBuyVip == null) {
        break missingId;
      }
      // Built only after all three views are found. The root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new ActivityBabyPredictVipOrAdUnlockPageBinding((FrameLayout) rootView, ivBtnBack, flBtnWatchAd, tvBtnBuyVip);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
