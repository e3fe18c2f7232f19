/*
 * Binds a ConstraintLayout popup with two InputFilterView children, firstFilter and secondFilter,
 * found by ID. bind looks them up in that order, reports the first one missing by its resource
 * name, and otherwise builds the binding.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.issue.issueList.filterValue.InputFilterView;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class IssueListFilterIntPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InputFilterView firstFilter;

  @NonNull
  public final InputFilterView secondFilter;

  public IssueListFilterIntPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputFilterView firstFilter, @NonNull InputFilterView secondFilter) {
    this.rootView = rootView;
    this.firstFilter = firstFilter;
    this.secondFilter = secondFilter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueListFilterIntPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first. A break therefore leaves id set to the failed view's ID, and a
    // success returns before the error code below is reached.
    missingId: {
      id = R.id.firstFilter;
      InputFilterView firstFilter = ViewBindings.findChildViewById(rootView, id);
      if (firstFilter == null) {
        break missingId;
      }

      id = R.id.secondFilter;
      InputFilterView secondFilter = ViewBindings.findChildViewById(rootView, id);
      if (secondFilter == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both lookups succeed. A root of another type
      // then throws ClassCastException, not the missing-view error.
      return new IssueListFilterIntPopupBinding((ConstraintLayout) rootView, firstFilter, secondFilter);
    }
    // If both filters are missing, the message names firstFilter's resource, because the lookups
    // stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
