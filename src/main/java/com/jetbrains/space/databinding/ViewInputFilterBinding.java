package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds an icon and an input. The TextInputLayout passed to the constructor is not kept.
 */
public final class ViewInputFilterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputEditText input;

  public ViewInputFilterBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextInputLayout layout, @NonNull TextInputEditText input) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
