/*
 * Binds a layout made of one ImageView, which serves both as the root and as the issueTagAddItem
 * field.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FilterAddItemBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView issueTagAddItem;

  public FilterAddItemBinding(@NonNull ImageView rootView, @NonNull ImageView issueTagAddItem) {
    this.rootView = rootView;
    this.issueTagAddItem = issueTagAddItem;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterAddItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a null root would pass both casts and a
    // binding with null fields would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ImageView rootView_ = (ImageView) rootView;

    // rootView_ and the cast rootView are the same object, so both fields refer to one ImageView.
    return new FilterAddItemBinding((ImageView) rootView, rootView_);
  }
}
