package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a color swatch layout; getRoot returns the FrameLayout given as rootView.
 */
public final class ViewColorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView colorSwatch;

  /**
   * checkView is accepted so the constructor matches the layout, but it is not stored.
   */
  public ViewColorBinding(@NonNull FrameLayout rootView, @NonNull View checkView,
      @NonNull ImageView colorSwatch) {
    this.rootView = rootView;
    this.colorSwatch = colorSwatch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
