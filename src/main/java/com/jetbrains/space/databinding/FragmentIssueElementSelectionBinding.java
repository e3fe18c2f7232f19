/*
 * Binds the issue element selection layout, whose root is a CoordinatorLayout. inflate builds the
 * tree from R.layout.fragment_issue_element_selection, and bind finds connectivityView,
 * emptyState, the search component, the result list and toolbarNormal in that order, wrapping the
 * last in ToolbarNormalBinding. A missing view ends binding with a NullPointerException naming the
 * first absent ID.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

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
  public final RecyclerView searchList;

  @NonNull
  public final ToolbarNormalBinding toolbarNormal;

  public FragmentIssueElementSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull EmptyStateComponent emptyState,
      @NonNull SearchComponent searchView, @NonNull RecyclerView searchList,
      @NonNull ToolbarNormalBinding toolbarNormal) {
    this.rootView = rootView;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.searchView = searchView;
    this.searchList = searchList;
    this.toolbarNormal = toolbarNormal;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueElementSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssueElementSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_issue_element_selection, parent, false);
    // When the flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout; the final cast throws ClassCastException for any other
   * type.
   */
  @NonNull
  public static FragmentIssueElementSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so a break leaves id naming the missing view.
    missingId: {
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

      // The field searchView is filled from R.id.searchComponent, so the field and ID names differ
      // and must be kept paired by hand.
      id = R.id.searchComponent;
      SearchComponent searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // searchList comes from R.id.recyclerView3; renaming that ID in the layout requires changing
      // this line too.
      id = R.id.recyclerView3;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.toolbarNormal;
      View toolbarNormal = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNormal == null) {
        break missingId;
      }
      // The nested bind checks the toolbar include's own children and may throw with one of its
      // IDs.
      ToolbarNormalBinding binding_toolbarNormal = ToolbarNormalBinding.bind(toolbarNormal);

      return new FragmentIssueElementSelectionBinding((CoordinatorLayout) rootView, connectivityView, emptyState, searchView, searchList, binding_toolbarNormal);
    }
    // Converts the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
