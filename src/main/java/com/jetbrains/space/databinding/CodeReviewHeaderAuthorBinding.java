/*
 * Its constructor throws null, which raises a NullPointerException, so it never yields an
 * instance; getRoot returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CodeReviewHeaderAuthorBinding implements ViewBinding {
  public CodeReviewHeaderAuthorBinding() {
    throw null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
