package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a floating action menu.
 */
public final class FabMenuBinding implements ViewBinding {
  /**
   * Constructing this binding always throws a NullPointerException.
   */
  public FabMenuBinding() {
    throw null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
