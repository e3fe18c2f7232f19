/*
 * Binds a board selection screen: a LinearLayout root with a toolbar include, a search component,
 * a connectivity view, a results RecyclerView and an empty-state component. The inflate overloads
 * inflate the layout and pass it to bind. bind looks up five ids in order, wraps the toolbar
 * include in its own binding, and builds the object, which exposes the results list under two
 * field names. If any id is absent, bind throws naming the first one missing.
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

public final class FragmentBoardSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbarWithDescription;

  @NonNull
  public final SearchComponent search;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final EmptyStateComponent emptyState;

  /**
   * The same view as {@link #searchList}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBoardSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithDescriptionBinding toolbarWithDescription,
      @NonNull SearchComponent search, @NonNull ConnectivityView connectivityView,
      @NonNull RecyclerView searchList, @NonNull EmptyStateComponent emptyState) {
    this.rootView = rootView;
    this.toolbarWithDescription = toolbarWithDescription;
    this.search = search;
    this.connectivityView = connectivityView;
    this.searchList = searchList;
    this.emptyState = emptyState;
    // recyclerView gets no lookup of its own; it is set from the searchList parameter, so both
    // fields always refer to one object.
    this.recyclerView = searchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches manually if requested; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break report the first missing view. The order is
    // toolbarWithDescription, search, connectivityView, searchList, then emptyState.
    missingId: {
      id = R.id.toolbarWithDescription;
      View toolbarWithDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithDescription == null) {
        break missingId;
      }
      // The include's own bind throws with its inner id if a view inside the toolbar is missing,
      // before search is looked up.
      ToolbarWithDescriptionBinding binding_toolbarWithDescription = ToolbarWithDescriptionBinding.bind(toolbarWithDescription);

      id = R.id.search;
      // The generic lookup casts the result to SearchComponent on assignment, so a view of another
      // class at this id throws ClassCastException.
      SearchComponent search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.searchList;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The root is cast unchecked to LinearLayout; there is no lookup for the recyclerView alias.
      return new FragmentBoardSelectionBinding((LinearLayout) rootView,
          binding_toolbarWithDescription, search, connectivityView, searchList, emptyState);
    }
    // Names the first missing id in the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
