/*
 * Binds the small activity_baby_predict_detail layout: a FrameLayout root holding a back ImageView
 * and a make TextView. inflate delegates to bind, which returns an instance only when both views
 * are found and otherwise throws naming the one that is missing.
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
 * Holds the views of R.layout.activity_baby_predict_detail: the baby prediction's entry page: back and make.
 */
public final class ActivityBabyPredictDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvMake;

  private ActivityBabyPredictDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned. addView attaches it
    // afterwards only on request.
    View root = inflater.inflate(R.layout.activity_baby_predict_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups, back first and then make. Because id is set before each one, whichever lookup
    // fails first is the one named in the exception.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_make;
      TextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }
      // Requires a FrameLayout root. Any other root type throws ClassCastException here, after
      // both lookups have already passed.
      return new ActivityBabyPredictDetailBinding((FrameLayout) rootView, ivBack, tvMake);
    }
    // getResourceName turns the failing id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
