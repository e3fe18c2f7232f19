/*
 * Binds a color swatch cell whose FrameLayout root holds a check view and an ImageView swatch;
 * bind finds both by id and throws a NullPointerException naming the first missing id.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewColorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final FrameLayout swatchContainer;

  @NonNull
  public final ImageView swatch;

  @NonNull
  public final View colorCheck;

  /**
   * The arguments come as root, check view, swatch, which is not the field order; the root also
   * fills swatchContainer, so both names hold one FrameLayout.
   */
  public ViewColorBinding(@NonNull FrameLayout rootView, @NonNull View checkView,
      @NonNull ImageView swatch) {
    this.rootView = rootView;
    this.swatchContainer = rootView;
    this.swatch = swatch;
    this.colorCheck = checkView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colorCheck;
      View colorCheck = ViewBindings.findChildViewById(rootView, id);
      if (colorCheck == null) {
        break missingId;
      }

      id = R.id.swatch;
      ImageView swatch = ViewBindings.findChildViewById(rootView, id);
      if (swatch == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before any binding
      // is built.
      return new ViewColorBinding((FrameLayout) rootView, colorCheck, swatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
