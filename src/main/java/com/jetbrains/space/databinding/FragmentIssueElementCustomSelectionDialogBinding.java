package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.issue.issueList.filterValue.InputFilterView;

/**
 * Holds the views of the custom issue element selection dialog. The bool and int popups are nested
 * bindings of different types.
 */
public final class FragmentIssueElementCustomSelectionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IssueListFilterBoolPopupBinding boolPopup;

  @NonNull
  public final IssueListFilterIntPopupBinding intPopup;

  @NonNull
  public final InputFilterView inputFilter;

  @NonNull
  public final ToolbarWithoutNavigationBinding toolbar;

  /**
   * Arguments are stored as given. Each one has a distinct type, so a swap fails to compile.
   */
  public FragmentIssueElementCustomSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull IssueListFilterBoolPopupBinding boolPopup,
      @NonNull IssueListFilterIntPopupBinding intPopup, @NonNull InputFilterView inputFilter,
      @NonNull ToolbarWithoutNavigationBinding toolbar) {
    this.rootView = rootView;
    this.boolPopup = boolPopup;
    this.intPopup = intPopup;
    this.inputFilter = inputFilter;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
