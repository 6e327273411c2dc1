/*
 * Wraps the root of the tab-one tab layout together with its tab text view. inflate builds the
 * root and passes it to bind, which finds the child view or throws. A binding that was built
 * therefore always holds both views, and getRoot gives the layout to attach or return.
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

/** Holds the views of R.layout.lingdong_item_tab1_tab. */
public final class LingdongItemTab1TabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTab;

  private LingdongItemTab1TabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTab) {
    this.rootView = rootView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingdongItemTab1TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingdongItemTab1TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating. A null parent therefore still gets its
    // layout params skipped, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.lingdong_item_tab1_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingdongItemTab1TabBinding bind(@NonNull View rootView) {
    int id;
    // break skips the constructor and lands on the throw. For example, a layout without tv_tab
    // produces a message that ends with that id's resource name.
    missingId: {
      id = R.id.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      // Only a ConstraintLayout root can be wrapped; other roots throw ClassCastException.
      return new LingdongItemTab1TabBinding((ConstraintLayout) rootView, tvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
