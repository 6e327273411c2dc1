/*
 * Binds the activity_ad_focused_user_wheel layout. inflate loads it; bind finds the back and draw
 * TextViews and the AdFocusedUserWheelView by id and wraps them with the LinearLayout root. Any
 * missing id stops bind with an exception naming it.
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

import com.quaronia.finevideo.module.adfocuseduser.wheel.view.AdFocusedUserWheelView;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_ad_focused_user_wheel: the back button, the prize wheel and the draw button.
 */
public final class ActivityAdFocusedUserWheelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView tvBtnDraw;

  @NonNull
  public final AdFocusedUserWheelView wheelView;

  private ActivityAdFocusedUserWheelBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBack, @NonNull TextView tvBtnDraw, @NonNull AdFocusedUserWheelView wheelView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvBtnDraw = tvBtnDraw;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdFocusedUserWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFocusedUserWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added to parent by hand afterwards, so bind gets the layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ad_focused_user_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdFocusedUserWheelBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the view that was missing.
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_btn_draw;
      TextView tvBtnDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDraw == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      // The view found under this id is assigned to the custom wheel type, so a view of another
      // class there fails the cast.
      AdFocusedUserWheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      return new ActivityAdFocusedUserWheelBinding((LinearLayout) rootView, ivBack, tvBtnDraw, wheelView);
    }
    // Reached only through a break. The missing id's resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
