/*
 * Binds the custom selection dialog layout. inflate creates the tree from
 * R.layout.fragment_issue_element_custom_selection_dialog, and bind resolves issueListFilterBool,
 * issueListFilterInt, issueListFilterString and toolbarWithoutNavigation in that order. Three of
 * these are included layouts wrapped by their own binding classes, while issueListFilterString is
 * taken directly as an InputFilterView. All four must exist; the first missing ID causes a
 * NullPointerException naming it.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.issue.issueList.filterValue.InputFilterView;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentIssueElementCustomSelectionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IssueListFilterBoolPopupBinding issueListFilterBool;

  @NonNull
  public final IssueListFilterIntPopupBinding issueListFilterInt;

  /**
   * Unlike the bool and int filters, this is a custom view rather than a nested binding.
   */
  @NonNull
  public final InputFilterView issueListFilterString;

  @NonNull
  public final ToolbarWithoutNavigationBinding toolbarWithoutNavigation;

  /**
   * The two popup bindings have distinct types, so the compiler catches a swap between
   * issueListFilterBool and issueListFilterInt.
   */
  public FragmentIssueElementCustomSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull IssueListFilterBoolPopupBinding issueListFilterBool,
      @NonNull IssueListFilterIntPopupBinding issueListFilterInt, @NonNull InputFilterView issueListFilterString,
      @NonNull ToolbarWithoutNavigationBinding toolbarWithoutNavigation) {
    this.rootView = rootView;
    this.issueListFilterBool = issueListFilterBool;
    this.issueListFilterInt = issueListFilterInt;
    this.issueListFilterString = issueListFilterString;
    this.toolbarWithoutNavigation = toolbarWithoutNavigation;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueElementCustomSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssueElementCustomSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_issue_element_custom_selection_dialog, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast in the return rejects other root types with
   * ClassCastException.
   */
  @NonNull
  public static FragmentIssueElementCustomSelectionDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id set to that lookup's ID.
    missingId: {
      id = R.id.issueListFilterBool;
      View issueListFilterBool = ViewBindings.findChildViewById(rootView, id);
      if (issueListFilterBool == null) {
        break missingId;
      }
      // The nested bind checks the included popup's own views and can throw with an ID from that
      // layout before the int filter is looked up.
      IssueListFilterBoolPopupBinding binding_issueListFilterBool = IssueListFilterBoolPopupBinding.bind(issueListFilterBool);

      id = R.id.issueListFilterInt;
      View issueListFilterInt = ViewBindings.findChildViewById(rootView, id);
      if (issueListFilterInt == null) {
        break missingId;
      }
      IssueListFilterIntPopupBinding binding_issueListFilterInt = IssueListFilterIntPopupBinding.bind(issueListFilterInt);

      id = R.id.issueListFilterString;
      InputFilterView issueListFilterString = ViewBindings.findChildViewById(rootView, id);
      if (issueListFilterString == null) {
        break missingId;
      }

      id = R.id.toolbarWithoutNavigation;
      View toolbarWithoutNavigation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithoutNavigation == null) {
        break missingId;
      }
      ToolbarWithoutNavigationBinding binding_toolbarWithoutNavigation = ToolbarWithoutNavigationBinding.bind(toolbarWithoutNavigation);

      return new FragmentIssueElementCustomSelectionDialogBinding((LinearLayout) rootView, binding_issueListFilterBool, binding_issueListFilterInt, issueListFilterString, binding_toolbarWithoutNavigation);
    }
    // Reached only after a break; the failed ID's resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
