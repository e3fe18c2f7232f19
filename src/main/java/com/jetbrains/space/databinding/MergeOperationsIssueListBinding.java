/*
 * Holds a LinearLayout root, a RecyclerView list and a statusTitle TextView. It has no bind or
 * inflate method, so callers find the views themselves and pass them to the constructor; getRoot
 * returns the root given there.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MergeOperationsIssueListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView statusTitle;

  public MergeOperationsIssueListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView statusTitle) {
    this.rootView = rootView;
    this.list = list;
    this.statusTitle = statusTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
