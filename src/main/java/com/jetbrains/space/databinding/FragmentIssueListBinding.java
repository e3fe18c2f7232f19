/*
 * Inflates and binds the issue list layout, resolving six views below a LinearLayout root: a
 * project toolbar (wrapped in ToolbarProjectBinding), a search component, a filters list, a
 * connectivity view, an issues list and an empty-state component. inflate creates the tree and
 * always finishes through bind. bind checks the views one at a time and either builds the holder
 * from all six or throws, naming the first missing id. The one-argument inflate uses no parent.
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

public final class FragmentIssueListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarProjectBinding toolbarProject;

  @NonNull
  public final SearchComponent searchComponent;

  @NonNull
  public final RecyclerView filtersList;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final RecyclerView issuesList;

  @NonNull
  public final EmptyStateComponent emptyState;

  private FragmentIssueListBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarProjectBinding toolbarProject, @NonNull SearchComponent searchComponent,
      @NonNull RecyclerView filtersList, @NonNull ConnectivityView connectivityView,
      @NonNull RecyclerView issuesList, @NonNull EmptyStateComponent emptyState) {
    this.rootView = rootView;
    this.toolbarProject = toolbarProject;
    this.searchComponent = searchComponent;
    this.filtersList = filtersList;
    this.connectivityView = connectivityView;
    this.issuesList = issuesList;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params; attaching
    // happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_issue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueListBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, each setting id first: if only emptyState is absent, the
    // first five succeed, id ends as R.id.emptyState, and that name appears in the exception.
    missingId: {
      id = R.id.toolbarProject;
      View toolbarProject = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProject == null) {
        break missingId;
      }
      // The nested ToolbarProjectBinding is built before the search component is checked, so its
      // own failures come first.
      ToolbarProjectBinding binding_toolbarProject = ToolbarProjectBinding.bind(toolbarProject);

      id = R.id.searchComponent;
      SearchComponent searchComponent = ViewBindings.findChildViewById(rootView, id);
      if (searchComponent == null) {
        break missingId;
      }

      // filtersList and issuesList are both RecyclerView and are told apart only by id; if the
      // layout swapped those ids, nothing here would fail.
      id = R.id.filtersList;
      RecyclerView filtersList = ViewBindings.findChildViewById(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.issuesList;
      RecyclerView issuesList = ViewBindings.findChildViewById(rootView, id);
      if (issuesList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the argument order follows the
      // constructor's parameters.
      return new FragmentIssueListBinding((LinearLayout) rootView, binding_toolbarProject,
          searchComponent, filtersList, connectivityView, issuesList, emptyState);
    }
    // id still names the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
