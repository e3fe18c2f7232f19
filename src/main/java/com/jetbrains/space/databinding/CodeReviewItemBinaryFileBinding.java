/*
 * Pairs a FrameLayout root with one TextView; with no bind or inflate method, callers build it
 * through the constructor, and getRoot returns that root.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and the text text exactly as passed in.
 */
public final class CodeReviewItemBinaryFileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Neither argument is checked, so whatever is passed is stored as is.
   */
  public CodeReviewItemBinaryFileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
