/*
 * Another ViewBinding without fields or a bind method, whose getRoot simply returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatMessageThreadRootHeaderBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
