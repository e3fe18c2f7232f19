/*
 * Binds an input field layout whose LinearLayout root holds a TextInputEditText inputEdit and a
 * TextView label; bind finds both by id and throws a NullPointerException naming the first missing
 * id.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewInputFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputEdit;

  @NonNull
  public final TextView label;

  public ViewInputFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputEdit, @NonNull TextView label) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFieldBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one exit. id keeps the id of the lookup that failed, so
    // a missing inputEdit is reported even if label is missing too.
    missingId: {
      id = R.id.inputEdit;
      TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewInputFieldBinding((LinearLayout) rootView, inputEdit, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
