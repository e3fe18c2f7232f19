/*
 * Binds the commit list layout. inflate creates the tree from R.layout.fragment_commit_list, and
 * bind looks up commitList, connectivityView, emptyState, secondaryList, toolbar and
 * toolbarSeparator in that order. The toolbar view is wrapped by
 * ToolbarWithDescriptionBinding.bind, and the first ID that cannot be found is reported by name
 * through a NullPointerException. The resulting binding only holds references and performs no
 * further work.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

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
  public final View toolbarSeparator;

  /**
   * commitList and secondaryList are both RecyclerView, so the argument order alone tells them
   * apart.
   */
  public FragmentCommitListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commitList, @NonNull ConnectivityView connectivityView,
      @NonNull EmptyStateComponent emptyState, @NonNull RecyclerView secondaryList,
      @NonNull ToolbarWithDescriptionBinding toolbar, @NonNull View toolbarSeparator) {
    this.rootView = rootView;
    this.commitList = commitList;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.secondaryList = secondaryList;
    this.toolbar = toolbar;
    this.toolbarSeparator = toolbarSeparator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommitListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_commit_list, parent, false);
    // When the flag is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root; the final cast throws ClassCastException for any other type.
   */
  @NonNull
  public static FragmentCommitListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the code after this block with id left at the missing ID.
    missingId: {
      id = R.id.commitList;
      RecyclerView commitList = ViewBindings.findChildViewById(rootView, id);
      if (commitList == null) {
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

      id = R.id.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own children and can throw before toolbarSeparator is
      // examined.
      ToolbarWithDescriptionBinding binding_toolbar = ToolbarWithDescriptionBinding.bind(toolbar);

      id = R.id.toolbarSeparator;
      // toolbarSeparator stays typed as a plain View, so callers get only View methods on it.
      View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      return new FragmentCommitListBinding((LinearLayout) rootView, commitList, connectivityView, emptyState, secondaryList, binding_toolbar, toolbarSeparator);
    }
    // Builds the error text from the resource name of the ID that failed, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
