/*
 * Binds the vertical template pager, toolbar, next-template Lottie hint and guide overlay of the
 * fuse-face detail layout. The inflate overloads produce the layout root and call bind. bind
 * fetches each id in turn and, on the first miss, leaves a labelled block to report that id. The
 * constructor runs only when all five views were found, so the returned object never holds a null
 * view. Callers must pass a FrameLayout root, because bind casts it.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.fuseface.widget.VerticalViewPager;

/**
 * Holds the views of R.layout.activity_fuse_face_detail: the template pager, toolbar, next-template hint and guide.
 */
public final class ActivityFuseFaceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's VerticalViewPager; the view found under vp_template_detail must be of that
   * class for the assignment to succeed.
   */
  @NonNull
  public final VerticalViewPager vpTemplateDetail;

  /**
   * AndroidX Toolbar; setting it as an action bar is not done here.
   */
  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  private ActivityFuseFaceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalViewPager vpTemplateDetail,
      @NonNull Toolbar tbToolbar,
      @NonNull LottieAnimationView lavNextTemplate,
      @NonNull FrameLayout flGuide,
      @NonNull LottieAnimationView lavGuide) {
    this.rootView = rootView;
    this.vpTemplateDetail = vpTemplateDetail;
    this.tbToolbar = tbToolbar;
    this.lavNextTemplate = lavNextTemplate;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against, so whoever
    // adds the view supplies its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, which is what bind
    // needs; attachToParent is honoured by the explicit addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fuse_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is held in a local inside the block; if any lookup returns null the block is
   * left and the method throws, so a binding is only ever built from five non-null views.
   */
  @NonNull
  public static ActivityFuseFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // The label and the later String share the name missingId, which Java allows because labels
    // and variables live in separate namespaces; break missingId jumps past the return straight to
    // the throw.
    missingId: {
      // id is reassigned before every lookup, so at a break it holds the id that failed, for
      // example R.id.tb_toolbar when the pager exists but the toolbar does not.
      id = R.id.vp_template_detail;
      VerticalViewPager vpTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplateDetail == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.lav_next_template;
      LottieAnimationView lavNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lavNextTemplate == null) {
        break missingId;
      }

      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      return new ActivityFuseFaceDetailBinding((FrameLayout) rootView, vpTemplateDetail, tbToolbar, lavNextTemplate, flGuide, lavGuide);
    }
    // Turns the failing int id into its resource name, in package:id/entry form, so the message
    // reads like ending in id/tb_toolbar in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
