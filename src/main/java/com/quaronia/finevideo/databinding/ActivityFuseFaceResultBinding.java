/*
 * Binds the fuse-face result layout: a back control, the result image, a recommendation
 * RecyclerView and a done control, under a LinearLayout root. inflate creates the layout and
 * passes the root to bind. bind checks the four ids in order and throws for the first absent one,
 * so a returned binding always has all four views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.activity_fuse_face_result: the made picture, recommended templates and the done button.
 */
public final class ActivityFuseFaceResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, even though its name starts with iv; bind assigns the view found under iv_back to
   * it.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvDone;

  private ActivityFuseFaceResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivBack,
      @NonNull ImageView ivResult,
      @NonNull RecyclerView rvRecommend,
      @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivResult = ivResult;
    this.rvRecommend = rvRecommend;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false leaves the root's layout_* attributes unresolved until
    // someone adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false; any attaching goes through the
    // explicit addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_fuse_face_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The loop of lookups is unrolled as four checks; breaking the block with id still set lets one
   * throw statement report whichever id was missing.
   */
  @NonNull
  public static ActivityFuseFaceResultBinding bind(@NonNull View rootView) {
    int id;
    // With iv_back and iv_result present but rv_recommend absent, the break leaves id at
    // R.id.rv_recommend and the exception names that entry.
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Cast to LinearLayout because that is this layout's root type; another root class fails
      // here with a ClassCastException.
      return new ActivityFuseFaceResultBinding((LinearLayout) rootView, ivBack, ivResult, rvRecommend, tvDone);
    }
    // Only reached through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
