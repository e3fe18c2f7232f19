package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root layout holds two edit texts: a second one and the username field.
 */
public final class ProfileEditItemUsernameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final EditText usernameEditText;

  public ProfileEditItemUsernameBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText secondEditText, @NonNull EditText usernameEditText) {
    this.rootLayout = rootLayout;
    this.secondEditText = secondEditText;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
