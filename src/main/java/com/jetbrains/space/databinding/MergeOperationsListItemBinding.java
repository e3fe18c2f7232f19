package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only its LinearLayout root, with no child fields.
 */
public final class MergeOperationsListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout operations;

  public MergeOperationsListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.operations = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
