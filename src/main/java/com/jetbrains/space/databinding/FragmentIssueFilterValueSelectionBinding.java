/*
 * Binds the issue filter value selection layout. inflate creates the tree and hands its root to
 * bind. bind finds a toolbar (wrapped in ToolbarWithoutNavigationBinding), an InputFilterView and
 * a RecyclerView, then packages them with the LinearLayout root. Only the three-argument inflate
 * is offered, so every caller states a parent and whether to attach.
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
import circlet.android.ui.issue.issueList.filterValue.InputFilterView;
import com.jetbrains.space.R;

public final class FragmentIssueFilterValueSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithoutNavigationBinding toolbarWithoutNavigation;

  @NonNull
  public final InputFilterView filterInput;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentIssueFilterValueSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithoutNavigationBinding toolbarWithoutNavigation,
      @NonNull InputFilterView filterInput, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbarWithoutNavigation = toolbarWithoutNavigation;
    this.filterInput = filterInput;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueFilterValueSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so a null parent is fine only while attachToParent is
    // false.
    View root = inflater.inflate(R.layout.fragment_issue_filter_value_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueFilterValueSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order and each records its id first; the first null leaves the
    // block with that id still set, for example R.id.filterInput when the toolbar exists but the
    // input does not.
    missingId: {
      id = R.id.toolbarWithoutNavigation;
      View toolbarWithoutNavigation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithoutNavigation == null) {
        break missingId;
      }
      // The toolbar view is found as a plain View and then given its own binding, which the holder
      // exposes instead of the raw view.
      ToolbarWithoutNavigationBinding binding_toolbarWithoutNavigation = ToolbarWithoutNavigationBinding.bind(toolbarWithoutNavigation);

      id = R.id.filterInput;
      InputFilterView filterInput = ViewBindings.findChildViewById(rootView, id);
      if (filterInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new FragmentIssueFilterValueSelectionBinding((LinearLayout) rootView,
          binding_toolbarWithoutNavigation, filterInput, recyclerView);
    }
    // Builds the message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
