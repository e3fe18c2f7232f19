package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the root layout plus an image and a bottom navigation view; getRoot returns the root
 * layout.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  public ActivityOnboardingBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView imageView, @NonNull BottomNavigationView bottomNavigation) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.bottomNavigation = bottomNavigation;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
