package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of one inflated code review list screen so callers reach them without repeated
 * lookups. Every field is final and set once in the constructor, so a binding never points at a
 * different view later.
 */
public final class FragmentCodeReviewListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView reviewList;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final SearchComponent searchView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FloatingActionButton createButton;

  /**
   * Nested binding for an included toolbar layout. Its views are reached through this object, not
   * through fields on this class.
   */
  @NonNull
  public final ToolbarProjectBinding toolbar;

  /**
   * Arguments are taken in a fixed order and stored as given. Callers must pass them in exactly
   * this order, since two RecyclerView parameters could be swapped without a type error.
   */
  public FragmentCodeReviewListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView reviewList, @NonNull ConnectivityView connectivityView,
      @NonNull EmptyStateComponent emptyState, @NonNull ImageView image,
      @NonNull RecyclerView secondaryList, @NonNull SearchComponent searchView,
      @NonNull LinearLayout contentLayout, @NonNull View divider,
      @NonNull FloatingActionButton createButton, @NonNull ToolbarProjectBinding toolbar) {
    this.rootView = rootView;
    this.reviewList = reviewList;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.image = image;
    this.secondaryList = secondaryList;
    this.searchView = searchView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.createButton = createButton;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout passed in as rootView, the view a fragment attaches to its
   * container.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
