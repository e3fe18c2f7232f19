/*
 * Gives typed access to the folder screen's search component, path list, connectivity view, empty
 * state and main list. Inflating builds the layout and passes the root to bind, which looks up
 * five children by ID in order and throws on the first one missing. The path list is exposed under
 * two field names that point at one RecyclerView, so changes made through either are seen through
 * both.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;
import com.jetbrains.space.R;

public final class ViewFoldersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchComponent searchComponent;

  @NonNull
  public final RecyclerView pathRecyclerView;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same view as {@link #pathRecyclerView}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView pathRecycler;

  private ViewFoldersBinding(@NonNull LinearLayout rootView,
      @NonNull SearchComponent searchComponent, @NonNull RecyclerView pathRecyclerView,
      @NonNull ConnectivityView connectivityView, @NonNull EmptyStateComponent emptyState,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchComponent = searchComponent;
    this.pathRecyclerView = pathRecyclerView;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.pathRecycler = pathRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false takes layout params from it. Attaching is done by
    // addView below when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoldersBinding bind(@NonNull View rootView) {
    int id;
    // The two RecyclerViews are looked up by their own IDs, so the path list and the main list
    // stay distinct views. A missing pathRecyclerView stops the lookups before connectivityView is
    // searched.
    missingId: {
      id = R.id.searchComponent;
      SearchComponent searchComponent = ViewBindings.findChildViewById(rootView, id);
      if (searchComponent == null) {
        break missingId;
      }

      id = R.id.pathRecyclerView;
      RecyclerView pathRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pathRecyclerView == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only five views are found, and the constructor fills the sixth field from
      // pathRecyclerView. The root must be a LinearLayout or the cast throws.
      return new ViewFoldersBinding((LinearLayout) rootView, searchComponent, pathRecyclerView,
          connectivityView, emptyState, recyclerView);
    }
    // getResourceName makes the message name the missing ID in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
