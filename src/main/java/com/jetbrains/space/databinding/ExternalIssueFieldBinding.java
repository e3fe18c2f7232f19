/*
 * Declares a binding whose constructor throws a NullPointerException, as throwing null does in
 * Java, and whose getRoot returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExternalIssueFieldBinding implements ViewBinding {
  public ExternalIssueFieldBinding() {
    throw null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
