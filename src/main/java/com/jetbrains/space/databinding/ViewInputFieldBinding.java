package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds a labelled Material text input; getRoot returns the LinearLayout given as rootView.
 */
public final class ViewInputFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputEdit;

  @NonNull
  public final TextView label;

  public ViewInputFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputEdit, @NonNull TextView label) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
