/*
 * Binds a layout whose root is a single TextView. That one view is exposed as rootView, textView
 * and countText.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class ListItemHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView textView;

  /**
   * The same view as {@link #textView}; some callers read it under this name.
   */
  @NonNull
  public final TextView countText;

  public ListItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
    this.countText = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderBinding bind(@NonNull View rootView) {
    // No child lookup runs, so this method has no missing-view error. A root that is not a
    // TextView throws ClassCastException at the cast.
    return new ListItemHeaderBinding((TextView) rootView, (TextView) rootView);
  }
}
