/*
 * Implements ViewBinding with no views; its constructor executes throw null, raising a
 * NullPointerException, and getRoot returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPageWithListBinding implements ViewBinding {
  // Always fails; this binding is never constructed.
  public ViewPageWithListBinding() {
    throw null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
