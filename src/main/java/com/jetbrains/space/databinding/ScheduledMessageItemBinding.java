/*
 * Implements ViewBinding with no fields, constructor or bind method; getRoot returns null to every
 * caller.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScheduledMessageItemBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
