/*
 * Binds a layout that is a single TextView, exposing it as both rootView and label.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class ViewSectionHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView label;

  public ViewSectionHeaderBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSectionHeaderBinding bind(@NonNull View rootView) {
    // No child lookup or missing-id check happens here: the root is cast once per argument, so a
    // root that is not a TextView throws ClassCastException.
    return new ViewSectionHeaderBinding((TextView) rootView, (TextView) rootView);
  }
}
