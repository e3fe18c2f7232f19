/*
 * Declares a ViewBinding with no view fields whose getRoot returns null; its public constructor
 * throws at once.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewDocumentsSwitchBinding implements ViewBinding {
  public ViewDocumentsSwitchBinding() {
    throw null;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
