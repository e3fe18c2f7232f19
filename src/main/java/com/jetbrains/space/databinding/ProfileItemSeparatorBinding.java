/*
 * Declares a ViewBinding whose constructor throws before any instance exists and whose getRoot
 * returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProfileItemSeparatorBinding implements ViewBinding {
  // Construction always fails.
  public ProfileItemSeparatorBinding() {
    // throw null raises a NullPointerException.
    throw null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
