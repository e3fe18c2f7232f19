package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout holding a RecyclerView list and a TextView. It is built only through
 * the constructor.
 */
public final class MergeOperationsIssueListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView textView;

  public MergeOperationsIssueListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.listView = listView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
