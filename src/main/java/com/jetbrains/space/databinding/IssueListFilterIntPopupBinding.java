package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.issue.issueList.filterValue.InputFilterView;

/**
 * Binding for a ConstraintLayout root with two InputFilterView children. It is built only through
 * the constructor.
 */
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
}
