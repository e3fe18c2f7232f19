/*
 * ViewBinding holding no views and doing no lookups; its getRoot returns null on every call.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemChannelMediaDividerBinding implements ViewBinding {
  @NonNull
  @Override
  public final View getRoot() {
    return null;
  }
}
