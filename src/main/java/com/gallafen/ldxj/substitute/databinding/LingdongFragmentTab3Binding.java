/*
 * Inflates the lingdong_fragment_tab3 layout and binds its root ConstraintLayout to one ImageView
 * and six TextViews. The inflate overloads build the tree and pass its root to bind. bind looks up
 * each of the seven ids in turn and constructs the binding only when all are present. Callers then
 * use the final public fields, such as tvFeedback or tvPrivacy, without further searching, and
 * each instance refers to the single tree it was bound from.
 */
package com.gallafen.ldxj.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.ldxj.substitute.R;

public final class LingdongFragmentTab3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBackPrivacyAgreement;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLaunchThirdPartySdkInfo;

  @NonNull
  public final TextView tvLaunchUserList;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * Assigns each argument to its field in declaration order; no view is looked up or validated
   * here.
   */
  public LingdongFragmentTab3Binding(@NonNull ConstraintLayout root, @NonNull ImageView ivLogo,
      @NonNull TextView tvBackPrivacyAgreement, @NonNull TextView tvFeedback,
      @NonNull TextView tvLaunchThirdPartySdkInfo, @NonNull TextView tvLaunchUserList,
      @NonNull TextView tvPrivacy, @NonNull TextView tvUserProtocol) {
    this.root = root;
    this.ivLogo = ivLogo;
    this.tvBackPrivacyAgreement = tvBackPrivacyAgreement;
    this.tvFeedback = tvFeedback;
    this.tvLaunchThirdPartySdkInfo = tvLaunchThirdPartySdkInfo;
    this.tvLaunchUserList = tvLaunchUserList;
    this.tvPrivacy = tvPrivacy;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LingdongFragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongFragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attachment is left to the addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lingdong_fragment_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongFragmentTab3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_logo;
      // Lookups run in the same order as the fields are declared, which decides which id the
      // exception reports when several are absent.
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_back_privacy_agreement;
      TextView tvBackPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvBackPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_launch_third_party_sdk_info;
      TextView tvLaunchThirdPartySdkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchThirdPartySdkInfo == null) {
        break missingId;
      }

      id = R.id.tv_launch_user_list;
      TextView tvLaunchUserList = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchUserList == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // All seven lookups succeeded. rootView must itself be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new LingdongFragmentTab3Binding((ConstraintLayout) rootView, ivLogo,
          tvBackPrivacyAgreement, tvFeedback, tvLaunchThirdPartySdkInfo, tvLaunchUserList,
          tvPrivacy, tvUserProtocol);
    }
    // Example: a layout missing both tv_feedback and tv_privacy throws naming only tv_feedback,
    // the earlier of the two in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
