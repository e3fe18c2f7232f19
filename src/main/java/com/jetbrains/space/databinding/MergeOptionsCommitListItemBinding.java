/*
 * Calling the constructor runs throw null, which throws NullPointerException. getRoot returns
 * null, and the class holds no views.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MergeOptionsCommitListItemBinding implements ViewBinding {
  public MergeOptionsCommitListItemBinding() {
    throw null;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
