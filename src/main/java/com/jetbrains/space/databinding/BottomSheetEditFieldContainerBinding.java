package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import com.jetbrains.space.R;

/**
 * Binds an edit field container: a text input plus subtitle and title text views under a
 * LinearLayout root.
 */
public final class BottomSheetEditFieldContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextInputEditText editText;

  /**
   * The same view as {@link #editText}; some callers read it under this name.
   */
  @NonNull
  public final TextInputEditText textEdit;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public BottomSheetEditFieldContainerBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextInputEditText editText, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.editText = editText;
    this.textEdit = editText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BottomSheetEditFieldContainerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order editText, subtitle, title; the first missing one ends the block and its
    // id is reported.
    missingId: {
      id = 2131296861;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, 2131296861);
      if (editText == null) {
        break missingId;
      }

      // Cast happens after the first lookup, so a non-LinearLayout root only fails once editText
      // was found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = 2131297704;
      TextView subtitle = ViewBindings.findChildViewById(rootView, 2131297704);
      if (subtitle == null) {
        break missingId;
      }

      // This id comes from the imported app R class rather than a numeric literal.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new BottomSheetEditFieldContainerBinding(rootLayout, editText, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
