/*
 * Wraps the root of the tab-two child tab layout together with its tabText view. Both inflate
 * methods end in bind, which looks up the one required child and either builds the binding or
 * throws with the missing id's name. Because of that check, a binding that exists never holds a
 * null view.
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

/** Holds the views of R.layout.lingdong_item_tab2_child_tab. */
public final class LingdongItemTab2ChildTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabText;

  private LingdongItemTab2ChildTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingdongItemTab2ChildTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongItemTab2ChildTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, so the parent's params still apply. The root joins
    // the parent only when attachToParent is true, which then requires a parent.
    View root = inflater.inflate(R.layout.lingdong_item_tab2_child_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongItemTab2ChildTabBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for a missing view: break jumps straight to building the
    // error from the last id tried.
    missingId: {
      id = R.id.tab_text;
      // ViewBindings.findChildViewById searches the root's children rather than the root, so a
      // root that carries tab_text itself does not count.
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LingdongItemTab2ChildTabBinding((ConstraintLayout) rootView, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
