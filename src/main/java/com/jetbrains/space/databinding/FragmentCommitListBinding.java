package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;

/**
 * Holds the views of the commit list screen. Fields are final and assigned once in the
 * constructor.
 */
public final class FragmentCommitListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView commitList;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbar;

  @NonNull
  public final View divider;

  /**
   * commitList and secondaryList share a type, so swapping them would compile but wire the wrong
   * list.
   */
  public FragmentCommitListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commitList, @NonNull ConnectivityView connectivityView,
      @NonNull EmptyStateComponent emptyState, @NonNull RecyclerView secondaryList,
      @NonNull ToolbarWithDescriptionBinding toolbar, @NonNull View divider) {
    this.rootView = rootView;
    this.commitList = commitList;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.secondaryList = secondaryList;
    this.toolbar = toolbar;
    this.divider = divider;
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
