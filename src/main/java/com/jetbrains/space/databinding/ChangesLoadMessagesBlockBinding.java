/*
 * Holds a LinearLayout root and one text view, both passed to the constructor. getRoot returns the
 * root, and nothing here inflates or looks up views.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChangesLoadMessagesBlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView text;

  public ChangesLoadMessagesBlockBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
