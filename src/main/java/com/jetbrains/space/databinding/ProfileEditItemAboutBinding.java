/*
 * Binds a layout whose root is a single EditText; bind casts the root and uses it for both fields.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class ProfileEditItemAboutBinding implements ViewBinding {
  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText aboutEdit;

  public ProfileEditItemAboutBinding(@NonNull EditText firstEditText,
      @NonNull EditText aboutEdit) {
    this.firstEditText = firstEditText;
    this.aboutEdit = aboutEdit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return firstEditText;
  }

  @NonNull
  public static ProfileEditItemAboutBinding bind(@NonNull View rootView) {
    // The same view is passed twice, so firstEditText and aboutEdit are one object; a root of
    // another type throws ClassCastException.
    return new ProfileEditItemAboutBinding((EditText) rootView, (EditText) rootView);
  }
}
