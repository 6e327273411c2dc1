/*
 * Binds the activity_completed layout, giving typed access to the back button, the result as both
 * an ImageView and a DesPlayView, a tip, remove-watermark and share buttons, and the recommend
 * RecyclerView. inflate passes the new tree to bind. bind checks each of the seven ids in turn and
 * throws at once on the first missing one. Each check builds its own message from the id it just
 * searched, so callers get either every field set or no binding at all.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_completed: the made result, its tip, share and watermark buttons and the templates to make next.
 */
public final class ActivityCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivResult and dpvResult are both required, so the layout must hold an image view and a player
   * view for the result.
   */
  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final DesPlayView dpvResult;

  @NonNull
  public final TextView tvTip;

  /**
   * The remove-watermark and share buttons are TextViews. The generic lookup in bind throws
   * ClassCastException if a view of another type sits at either id.
   */
  @NonNull
  public final TextView tvBtnRemoveWatermark;

  @NonNull
  public final TextView tvBtnShare;

  /**
   * The last view bind checks; a binding exists only when it and the six views before it are
   * present.
   */
  @NonNull
  public final RecyclerView rvRecommend;

  private ActivityCompletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivResult, @NonNull DesPlayView dpvResult, @NonNull TextView tvTip, @NonNull TextView tvBtnRemoveWatermark, @NonNull TextView tvBtnShare, @NonNull RecyclerView rvRecommend) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivResult = ivResult;
    this.dpvResult = dpvResult;
    this.tvTip = tvTip;
    this.tvBtnRemoveWatermark = tvBtnRemoveWatermark;
    this.tvBtnShare = tvBtnShare;
    this.rvRecommend = rvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached. parent only supplies layout params, and addView
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletedBinding bind(@NonNull View rootView) {
    // Lookups happen in field order, and the first missing id throws immediately, so later views
    // are never searched. For example, a tree lacking tv_tip gets past iv_back, iv_result and
    // dpv_result, then fails naming tv_tip.
    ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_back)));
    }
    ImageView ivResult = ViewBindings.findChildViewById(rootView, R.id.iv_result);
    if (ivResult == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_result)));
    }
    DesPlayView dpvResult = ViewBindings.findChildViewById(rootView, R.id.dpv_result);
    if (dpvResult == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.dpv_result)));
    }
    TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tv_tip);
    if (tvTip == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_tip)));
    }
    TextView tvBtnRemoveWatermark = ViewBindings.findChildViewById(rootView, R.id.tv_btn_remove_watermark);
    if (tvBtnRemoveWatermark == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_remove_watermark)));
    }
    TextView tvBtnShare = ViewBindings.findChildViewById(rootView, R.id.tv_btn_share);
    if (tvBtnShare == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_btn_share)));
    }
    RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, R.id.rv_recommend);
    if (rvRecommend == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rv_recommend)));
    }
    // The root must be a LinearLayout or this cast throws ClassCastException. Arguments follow the
    // constructor's parameter order.
    return new ActivityCompletedBinding((LinearLayout) rootView, ivBack, ivResult, dpvResult, tvTip, tvBtnRemoveWatermark, tvBtnShare, rvRecommend);
  }
}
