/*
 * Declares a ViewBinding type for this layout whose constructor always throws a
 * NullPointerException and whose getRoot returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabTextBinding implements ViewBinding {
  public TabTextBinding() {
    throw null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
