package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.collapsibleTabs.CollapsibleTabsView;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.common.tabs.NonSwipeableViewPager;

/**
 * Holds the views of the code review shell screen, whose toolbar is a nested binding. Fields are
 * final and assigned once.
 */
public final class FragmentCodeReviewShellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CollapsibleTabsView tabs;

  @NonNull
  public final ToolbarMergeDetailsBinding toolbar;

  @NonNull
  public final NonSwipeableViewPager pager;

  /**
   * Arguments are stored unchanged, and the order must match the parameter list.
   */
  public FragmentCodeReviewShellBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull TextView titleText,
      @NonNull CollapsibleTabsView tabs, @NonNull ToolbarMergeDetailsBinding toolbar,
      @NonNull NonSwipeableViewPager pager) {
    this.rootView = rootView;
    this.connectivityView = connectivityView;
    this.titleText = titleText;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  /**
   * Returns the LinearLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
