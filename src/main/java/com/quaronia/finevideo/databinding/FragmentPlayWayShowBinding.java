/*
 * Inflates or wraps the play-way show layout and exposes its four child views as final fields next
 * to the LinearLayout root. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so every instance has all of its views found. Callers show getRoot and
 * reach the tab bar, its more button and line, and the pager through the fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;

/**
 * Holds the views of R.layout.fragment_play_way_show: the tab bar with its more button and line, and the list pager.
 */
public final class FragmentPlayWayShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final TabLayout playWayTabLayout;

  @NonNull
  public final View spaceTabLine;

  @NonNull
  public final ViewPager vpPlayWayList;

  /**
   * Reached only after every lookup in bind has succeeded, so none of these fields is ever null.
   */
  private FragmentPlayWayShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreTabList, @NonNull TabLayout playWayTabLayout, @NonNull View spaceTabLine, @NonNull ViewPager vpPlayWayList) {
    this.rootView = rootView;
    this.ivMoreTabList = ivMoreTabList;
    this.playWayTabLayout = playWayTabLayout;
    this.spaceTabLine = spaceTabLine;
    this.vpPlayWayList = vpPlayWayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayWayShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater makes no LayoutParams for the root, so the root's layout_
    // attributes from the XML take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayWayShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the layout's own root instead of
    // parent. A non-null parent still gives the root matching LayoutParams, and attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_play_way_show, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each view by its id; the first one missing throws, naming its id. */
  @NonNull
  public static FragmentPlayWayShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        // The break skips the return and lands on the throw, with id still holding
        // R.id.iv_more_tab_list.
        break missingId;
      }

      id = R.id.play_way_tab_layout;
      TabLayout playWayTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (playWayTabLayout == null) {
        break missingId;
      }

      id = R.id.space_tab_line;
      View spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      id = R.id.vp_play_way_list;
      ViewPager vpPlayWayList = ViewBindings.findChildViewById(rootView, id);
      if (vpPlayWayList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentPlayWayShowBinding((LinearLayout) rootView, ivMoreTabList, playWayTabLayout, spaceTabLine, vpPlayWayList);
    }
    // getResourceName gives the full package:type/entry name. For example, if only
    // vp_play_way_list is absent, the first three lookups pass, id holds R.id.vp_play_way_list,
    // and the message ends with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
