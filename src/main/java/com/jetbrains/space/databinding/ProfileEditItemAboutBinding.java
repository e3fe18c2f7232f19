package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is no separate root; the first edit text is returned as the root.
 */
public final class ProfileEditItemAboutBinding implements ViewBinding {
  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  public ProfileEditItemAboutBinding(@NonNull EditText firstEditText,
      @NonNull EditText secondEditText) {
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
  }

  /**
   * Returns the first edit text, not the second.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return firstEditText;
  }
}
