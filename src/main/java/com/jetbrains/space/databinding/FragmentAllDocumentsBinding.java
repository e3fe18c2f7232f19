/*
 * Declares a view binding with no fields whose getRoot returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAllDocumentsBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
