/*
 * Binds the code review shell layout to typed fields. inflate builds the tree from
 * R.layout.fragment_code_review_shell, and bind resolves connectivityView, emptyState, tabs,
 * toolbarLayout and viewPager in that order, stopping at the first missing one. The toolbarLayout
 * child is passed to ToolbarMergeDetailsBinding.bind, so its inner views are checked as part of
 * the same call. The result exposes one view pager under two names.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.collapsibleTabs.CollapsibleTabsView;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.common.tabs.NonSwipeableViewPager;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the code review shell screen, whose toolbarLayout is a nested binding. Fields are
 * final and assigned once.
 */
public final class FragmentCodeReviewShellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final CollapsibleTabsView tabs;

  @NonNull
  public final ToolbarMergeDetailsBinding toolbarLayout;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  /**
   * The same view as {@link #viewPager}; some callers read it under this name.
   */
  @NonNull
  public final NonSwipeableViewPager pager;

  public FragmentCodeReviewShellBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull TextView emptyState,
      @NonNull CollapsibleTabsView tabs, @NonNull ToolbarMergeDetailsBinding toolbarLayout,
      @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.tabs = tabs;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
    // Both pager fields reference one object, so a change made through pager, such as its adapter
    // or current item, shows through viewPager too.
    this.pager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeReviewShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeReviewShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent for layout params but not attached here; attaching is
    // left to the flag below.
    View root = inflater.inflate(R.layout.fragment_code_review_shell, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeReviewShellBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id holding the failed ID; the return inside runs
    // only when all five lookups succeed.
    missingId: {
      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.tabs;
      CollapsibleTabsView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs before viewPager is checked, so a layout missing viewPager still binds the toolbar
      // first and then discards that result when it throws.
      ToolbarMergeDetailsBinding binding_toolbarLayout = ToolbarMergeDetailsBinding.bind(toolbarLayout);

      id = R.id.viewPager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type raises
      // ClassCastException.
      return new FragmentCodeReviewShellBinding((LinearLayout) rootView, connectivityView, emptyState, tabs, binding_toolbarLayout, viewPager);
    }
    // Converts the failed numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
