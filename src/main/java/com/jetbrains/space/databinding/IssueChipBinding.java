/*
 * Binds a layout whose root view is a CustomIssueChip. That one chip is exposed as both rootView
 * and secondChip.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.issue.CustomIssueChip;

public final class IssueChipBinding implements ViewBinding {
  @NonNull
  public final CustomIssueChip rootView;

  @NonNull
  public final CustomIssueChip secondChip;

  public IssueChipBinding(@NonNull CustomIssueChip rootView, @NonNull CustomIssueChip secondChip) {
    this.rootView = rootView;
    this.secondChip = secondChip;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueChipBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast. A root that is not a
    // CustomIssueChip throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the chip itself.
    CustomIssueChip secondChip = (CustomIssueChip) rootView;

    return new IssueChipBinding(secondChip, secondChip);
  }
}
