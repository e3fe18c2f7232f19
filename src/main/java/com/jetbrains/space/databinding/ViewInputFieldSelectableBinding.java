/*
 * Binds a LinearLayout root that holds a TextInputEditText and a TextView title, and exposes each
 * of these three views under two field names. bind casts the root and looks up the edit text and
 * then the title by resource id. If a view is not found, it throws a NullPointerException that
 * names the first missing id. Otherwise it hands the views to the constructor, which copies each
 * one into both of its fields.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

public final class ViewInputFieldSelectableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout includeRoot;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText inputFieldText;

  /**
   * The same view as {@link #inputFieldText}; some callers read it under this name.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextView inputFieldTitle;

  /**
   * The same view as {@link #inputFieldTitle}; some callers read it under this name.
   */
  @NonNull
  public final TextView label;

  public ViewInputFieldSelectableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextInputEditText inputFieldText, @NonNull TextView inputFieldTitle) {
    this.rootView = rootView;
    this.includeRoot = rootView;
    this.container = container;
    this.inputFieldText = inputFieldText;
    this.editText = inputFieldText;
    this.inputFieldTitle = inputFieldTitle;
    this.label = inputFieldTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFieldSelectableBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when both children exist.
    LinearLayout container = (LinearLayout) rootView;
    TextInputEditText inputFieldText = ViewBindings.findChildViewById(rootView, 2131297035);
    if (inputFieldText == null) {
      // Reached only when the edit text is missing, so the title lookup never runs and the message
      // names only this id's resource entry.
      String missingId = rootView.getResources().getResourceName(2131297035);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView inputFieldTitle = ViewBindings.findChildViewById(rootView, 2131297036);
    if (inputFieldTitle == null) {
      String missingId = rootView.getResources().getResourceName(2131297036);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewInputFieldSelectableBinding((LinearLayout) rootView, container, inputFieldText, inputFieldTitle);
  }
}
