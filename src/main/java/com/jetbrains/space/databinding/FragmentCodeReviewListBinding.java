/*
 * Gives typed access to the views of the code review list layout, so a caller never looks views up
 * by ID itself. inflate builds the view tree from R.layout.fragment_code_review_list and hands its
 * root to bind. bind finds each required child by ID in a fixed order and either returns a binding
 * holding all of them or throws, naming the first ID it could not find. The toolbar child is
 * wrapped in its own ToolbarProjectBinding. Every field is final and set once, so a binding is a
 * fixed snapshot of one inflated tree.
 */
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
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Each field refers to a view inside the tree whose root is rootView; the class keeps no other
 * state.
 */
public final class FragmentCodeReviewListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView codeReviews;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final ImageView exitSearch;

  @NonNull
  public final RecyclerView filters;

  @NonNull
  public final SearchComponent searchView;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final View searchDivider;

  @NonNull
  public final FloatingActionButton searchFab;

  @NonNull
  public final ToolbarProjectBinding toolbar;

  /**
   * Assigns arguments to fields in parameter order; codeReviews and filters are both RecyclerView,
   * so swapping them compiles but crosses the two lists.
   */
  public FragmentCodeReviewListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView codeReviews, @NonNull ConnectivityView connectivityView,
      @NonNull EmptyStateComponent emptyState, @NonNull ImageView exitSearch,
      @NonNull RecyclerView filters, @NonNull SearchComponent searchView,
      @NonNull LinearLayout searchContainer, @NonNull View searchDivider,
      @NonNull FloatingActionButton searchFab, @NonNull ToolbarProjectBinding toolbar) {
    this.rootView = rootView;
    this.codeReviews = codeReviews;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.exitSearch = exitSearch;
    this.filters = filters;
    this.searchView = searchView;
    this.searchContainer = searchContainer;
    this.searchDivider = searchDivider;
    this.searchFab = searchFab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentCodeReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving the adding to the next step, so parent receives the view only
    // once.
    View root = inflater.inflate(R.layout.fragment_code_review_list, parent, false);
    // With attachToParent true, a null parent makes this call throw NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root holding every listed child; the cast at the end throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static FragmentCodeReviewListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; on a failed lookup the break leaves the block with id still
    // set to that ID, which the error message below names.
    int id;
    // Each null check breaks out of this labeled block and skips the constructor; the return
    // inside runs only if all ten lookups succeed.
    missingId: {
      id = R.id.codeReviews;
      RecyclerView codeReviews = ViewBindings.findChildViewById(rootView, id);
      if (codeReviews == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.exitSearch;
      ImageView exitSearch = ViewBindings.findChildViewById(rootView, id);
      if (exitSearch == null) {
        break missingId;
      }

      id = R.id.filters;
      RecyclerView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchComponent searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchDivider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.searchFab;
      FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View and then handed to ToolbarProjectBinding.bind,
      // which resolves its own children and may throw for an ID of its own.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarProjectBinding binding_toolbar = ToolbarProjectBinding.bind(toolbar);

      return new FragmentCodeReviewListBinding((LinearLayout) rootView, codeReviews, connectivityView, emptyState, exitSearch, filters, searchView, searchContainer, searchDivider, searchFab, binding_toolbar);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its resource name, so
    // a missing filters view yields a message ending in the name of R.id.filters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
