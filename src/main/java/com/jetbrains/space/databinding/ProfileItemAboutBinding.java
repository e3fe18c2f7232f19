package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the text view for the about section.
 */
public final class ProfileItemAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView aboutText;

  public ProfileItemAboutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView aboutText) {
    this.rootLayout = rootLayout;
    this.aboutText = aboutText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
