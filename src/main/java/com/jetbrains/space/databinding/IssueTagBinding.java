/*
 * Binds a layout whose root view is itself a CustomIssueChip. The same chip object fills both
 * rootView and secondChip.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.issue.CustomIssueChip;

public final class IssueTagBinding implements ViewBinding {
  @NonNull
  public final CustomIssueChip rootView;

  @NonNull
  public final CustomIssueChip secondChip;

  public IssueTagBinding(@NonNull CustomIssueChip rootView, @NonNull CustomIssueChip secondChip) {
    this.rootView = rootView;
    this.secondChip = secondChip;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueTagBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView, before the cast. A root
    // of another type throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the chip itself.
    CustomIssueChip secondChip = (CustomIssueChip) rootView;

    return new IssueTagBinding(secondChip, secondChip);
  }
}
