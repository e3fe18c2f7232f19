package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;

/**
 * Holds the views of the issue element selection screen, whose root is a CoordinatorLayout. Fields
 * are final and assigned once.
 */
public final class FragmentIssueElementSelectionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final SearchComponent searchView;

  @NonNull
  public final RecyclerView elementList;

  @NonNull
  public final ToolbarNormalBinding toolbar;

  /**
   * Arguments are stored unchanged in declared order. All their types differ, so the compiler
   * rejects a swap.
   */
  public FragmentIssueElementSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull EmptyStateComponent emptyState,
      @NonNull SearchComponent searchView, @NonNull RecyclerView elementList,
      @NonNull ToolbarNormalBinding toolbar) {
    this.rootView = rootView;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.searchView = searchView;
    this.elementList = elementList;
    this.toolbar = toolbar;
  }

  /**
   * Returns the CoordinatorLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
