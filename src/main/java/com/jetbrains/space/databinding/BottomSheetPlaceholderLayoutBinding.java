/*
 * Wraps a layout whose only bound view is its FrameLayout root. The two-argument inflate never
 * attaches the root. The three-argument inflate calls it and then adds the root to the parent when
 * attachToParent is true.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetPlaceholderLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public BottomSheetPlaceholderLayoutBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BottomSheetPlaceholderLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    View root = inflater.inflate(2131492905, parent, false);
    // Casting null would succeed, so without this check a null root would be stored in the
    // binding.
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    return new BottomSheetPlaceholderLayoutBinding((FrameLayout) root);
  }

  @NonNull
  public static BottomSheetPlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after the binding is built, so a null parent causes no problem unless
    // attachToParent is true.
    BottomSheetPlaceholderLayoutBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
