/*
 * Binds a layout whose LinearLayout root holds an AutoCompleteTextView with id input and a
 * TextView with id label, and exposes both as final fields next to the root. The static bind looks
 * up each child by id and throws a NullPointerException naming the first id that is missing.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewAutocompleteInputFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView input;

  @NonNull
  public final TextView label;

  public ViewAutocompleteInputFieldBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView input, @NonNull TextView label) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutocompleteInputFieldBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit to the throw below, and id
    // always holds the id of the lookup that failed.
    missingId: {
      id = R.id.input;
      AutoCompleteTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewAutocompleteInputFieldBinding((LinearLayout) rootView, input, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
