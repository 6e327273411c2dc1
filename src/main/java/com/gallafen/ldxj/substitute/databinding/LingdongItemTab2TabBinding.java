/*
 * Wraps the root of the tab-two tab layout together with its bottom line and its tab text. inflate
 * creates the root and bind checks both children in turn, then builds the binding or throws with
 * the first missing id. Every field of a built binding is therefore non-null.
 */
package com.gallafen.ldxj.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.ldxj.substitute.R;

/** Holds the views of R.layout.lingdong_item_tab2_tab. */
public final class LingdongItemTab2TabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final TextView tabText;

  private LingdongItemTab2TabBinding(@NonNull ConstraintLayout rootView, @NonNull View lineBottom, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingdongItemTab2TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongItemTab2TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the parent's layout params still apply, and it is attached
    // only on request. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lingdong_item_tab2_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongItemTab2TabBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and id is overwritten before each one. When both views are
    // missing, the error names line_bottom, the first checked.
    missingId: {
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      // When this second lookup fails, id already holds tab_text, so that is the name that gets
      // reported.
      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new LingdongItemTab2TabBinding((ConstraintLayout) rootView, lineBottom, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
