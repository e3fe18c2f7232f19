/*
 * Holds two linear layouts, the screen root and its content, both supplied by the caller; getRoot
 * returns the root.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OnboardingWelcomeScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout content;

  /**
   * No bind method exists, so the caller must find content under the root and pass both views in.
   */
  public OnboardingWelcomeScreenBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout content) {
    this.rootLayout = rootLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
