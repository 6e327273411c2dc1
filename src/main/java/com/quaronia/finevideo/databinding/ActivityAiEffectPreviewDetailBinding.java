/*
 * Binds the activity_ai_effect_preview_detail layout, exposing its toolbar include, the template
 * RecyclerView and the try button as final fields. Both inflate overloads end in bind. bind looks
 * each view up once beneath the root and either returns a fully populated instance or throws
 * naming the first id it could not find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_ai_effect_preview_detail: the toolbar, the template pager and the try button.
 */
public final class ActivityAiEffectPreviewDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires this root to be a LinearLayout because it casts the root
   * when constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final TextView tvTry;

  private ActivityAiEffectPreviewDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding tbTitle,
      @NonNull RecyclerView rvTemplates,
      @NonNull TextView tvTry) {
    this.rootView = rootView;
    this.tbTitle = tbTitle;
    this.rvTemplates = rvTemplates;
    this.tvTry = tvTry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params. Attaching happens afterwards
    // through addView, and only if the caller asks for it.
    View root = inflater.inflate(R.layout.activity_ai_effect_preview_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order toolbar, templates, try button, and id is updated before each one.
    // A break therefore reports whichever of these was missing first; for example, a tree without
    // rv_templates is reported as rv_templates even if tv_try is also gone.
    missingId: {
      id = R.id.tb_title;
      View tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding before the remaining views are checked.
      LayoutToolbarBinding tbTitle = LayoutToolbarBinding.bind(tbTitleView);

      id = R.id.rv_templates;
      RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplates == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      // Cast to LinearLayout after all three views are found; any other root type throws
      // ClassCastException.
      return new ActivityAiEffectPreviewDetailBinding((LinearLayout) rootView, tbTitle, rvTemplates, tvTry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
