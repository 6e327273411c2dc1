/*
 * Wraps the inflated activity_ai_effect_preview layout so callers reach its toolbar include,
 * still-image preview, DesPlayView player and bottom button through typed final fields instead of
 * repeated lookups. Callers either use an inflate overload, which always ends in bind, or pass an
 * already-inflated root straight to bind. bind resolves every view once and fails fast, so a
 * returned instance always has all five fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/**
 * Holds the views of R.layout.activity_ai_effect_preview: the AI effect preview's toolbar, picture, video and bottom button.
 */
public final class ActivityAiEffectPreviewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the toolbar include, built from the view found under R.id.tb_title rather
   * than from this class's own field lookups.
   */
  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final DesPlayView viewPlayer;

  @NonNull
  public final FrameLayout flBottomBtn;

  @NonNull
  public final TextView tvBottomBtn;

  private ActivityAiEffectPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding tbTitle,
      @NonNull ImageView ivImagePreview,
      @NonNull DesPlayView viewPlayer,
      @NonNull FrameLayout flBottomBtn,
      @NonNull TextView tvBottomBtn) {
    this.rootView = rootView;
    this.tbTitle = tbTitle;
    this.ivImagePreview = ivImagePreview;
    this.viewPlayer = viewPlayer;
    this.flBottomBtn = flBottomBtn;
    this.tvBottomBtn = tvBottomBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout params are resolved without a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent. parent only supplies layout params, and the explicit addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.activity_ai_effect_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id names the
    // first missing view. For example, if tb_title is found but iv_image_preview is not, the
    // message names iv_image_preview.
    missingId: {
      id = R.id.tb_title;
      View tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }
      LayoutToolbarBinding tbTitle = LayoutToolbarBinding.bind(tbTitleView);

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.view_player;
      DesPlayView viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      id = R.id.fl_bottom_btn;
      FrameLayout flBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBtn == null) {
        break missingId;
      }

      id = R.id.tv_bottom_btn;
      TextView tvBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityAiEffectPreviewBinding((ConstraintLayout) rootView, tbTitle, ivImagePreview, viewPlayer, flBottomBtn, tvBottomBtn);
    }
    // getResourceName returns the full package:type/entry name, such as …:id/iv_image_preview, so
    // the message identifies the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
