/*
 * ViewBinding implementation with no fields or factories; getRoot returns null rather than a view.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatMessageContentMcTextBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
