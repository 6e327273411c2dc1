/*
 * Wraps a layout whose root is itself the Toolbar, with one required title TextView beneath it.
 * Both inflate overloads reach bind, which looks up only the title and obtains the toolbar by
 * casting the root.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.layout_toolbar: the toolbar (the root) and its title text.
 */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * The same object as rootView, so tbToolbar and getRoot() are interchangeable.
   */
  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar tbToolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.tbToolbar = tbToolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated toolbar layout, also one included under another id. */
  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // findChildViewById skips the view it is given and searches only below it. That is why the
    // title can be found this way but the toolbar cannot.
    TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.tv_toolbar_title);
    if (tvToolbarTitle == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_toolbar_title)));
    }
    // The root is cast rather than looked up, so bind works whatever id the root carries. A root
    // of any other class fails here with a ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;
    return new LayoutToolbarBinding(toolbar, toolbar, tvToolbarTitle);
  }
}
