/*
 * Binds the branch list screen. Unlike the other screens it has a FrameLayout root, which holds a
 * search bar group, a branch filter row, a connectivity view, the list, an empty-state component
 * and a floating search button. The inflate overloads inflate the layout and hand it to bind. bind
 * looks up ten ids in field order with no nested includes, and either returns every view as a
 * final field or throws naming the first one missing.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jetbrains.space.R;

public final class FragmentBranchListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ImageView exitSearch;

  @NonNull
  public final SearchComponent search;

  /**
   * searchDivider is typed as plain View, so any view class at that id passes the lookup.
   */
  @NonNull
  public final View searchDivider;

  @NonNull
  public final LinearLayout branchButtonLayout;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final FloatingActionButton searchFab;

  private FragmentBranchListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout searchContainer, @NonNull ImageView exitSearch,
      @NonNull SearchComponent search, @NonNull View searchDivider,
      @NonNull LinearLayout branchButtonLayout, @NonNull TextView filterText,
      @NonNull ConnectivityView connectivityView, @NonNull RecyclerView list,
      @NonNull EmptyStateComponent emptyState, @NonNull FloatingActionButton searchFab) {
    this.rootView = rootView;
    this.searchContainer = searchContainer;
    this.exitSearch = exitSearch;
    this.search = search;
    this.searchDivider = searchDivider;
    this.branchButtonLayout = branchButtonLayout;
    this.filterText = filterText;
    this.connectivityView = connectivityView;
    this.list = list;
    this.emptyState = emptyState;
    this.searchFab = searchFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBranchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_branch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBranchListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break reports the first absent view.
    // searchContainer is checked first and searchFab last.
    missingId: {
      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.exitSearch;
      ImageView exitSearch = ViewBindings.findChildViewById(rootView, id);
      if (exitSearch == null) {
        break missingId;
      }

      id = R.id.search;
      // exitSearch and search are looked up from the root, not from searchContainer, so they are
      // found wherever they sit under the root.
      SearchComponent search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchDivider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.branchButtonLayout;
      LinearLayout branchButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (branchButtonLayout == null) {
        break missingId;
      }

      id = R.id.filterText;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.searchFab;
      // The generic lookup casts the result to the Material FloatingActionButton type on
      // assignment; a view of another class here throws ClassCastException.
      FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      // The root is cast unchecked to FrameLayout, so a LinearLayout or any other root type fails
      // here once every lookup has passed.
      return new FragmentBranchListBinding((FrameLayout) rootView, searchContainer, exitSearch,
          search, searchDivider, branchButtonLayout, filterText, connectivityView, list, emptyState,
          searchFab);
    }
    // Only a break reaches here. The message appends the resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
