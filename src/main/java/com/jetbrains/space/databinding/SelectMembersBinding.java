/*
 * Binds a linear layout screen for picking members: an empty-state component, a list container, a
 * RecyclerView, search chips and a search component. bind looks up the children one by one and
 * stops at the first missing id, throwing with its resource name. Otherwise it builds the binding
 * around the root cast to LinearLayout. searchInput is a second name for the search component.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.contactList.SearchChipGroup;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;
import com.jetbrains.space.R;

public final class SelectMembersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchChipGroup searchChips;

  @NonNull
  public final SearchComponent searchField;

  /**
   * The same view as {@link #searchField}; some callers read it under this name.
   */
  @NonNull
  public final SearchComponent searchInput;

  /**
   * Six views come in and fill seven fields, because the constructor copies searchField into
   * searchInput as well.
   */
  public SelectMembersBinding(@NonNull LinearLayout rootLayout,
      @NonNull EmptyStateComponent emptyState, @NonNull LinearLayout listContainer,
      @NonNull RecyclerView recyclerView, @NonNull SearchChipGroup searchChips,
      @NonNull SearchComponent searchField) {
    this.rootLayout = rootLayout;
    this.emptyState = emptyState;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.searchChips = searchChips;
    this.searchField = searchField;
    this.searchInput = searchField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SelectMembersBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is empty_state, list_container, recycler_view, search_chips, search_view;
    // the first one absent decides the error. Example: with recycler_view and search_view both
    // missing, recycler_view is named.
    missingId: {
      id = R.id.empty_state;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // Stored as the list container.
      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before the recycler view, chips or search view are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_chips;
      SearchChipGroup searchChips = ViewBindings.findChildViewById(rootView, id);
      if (searchChips == null) {
        break missingId;
      }

      id = R.id.search_view;
      // The search view id is search_view, while the fields are searchField and searchInput; the
      // error message shows the id's resource name.
      SearchComponent searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The found list container is passed, so the listContainer field holds that child view.
      return new SelectMembersBinding(rootLayout, emptyState, listContainer, recyclerView, searchChips, searchField);
    }
    // id still holds the last id tried, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
