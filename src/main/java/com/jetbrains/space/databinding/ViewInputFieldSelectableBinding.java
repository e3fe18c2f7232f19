package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds a layout whose root LinearLayout is also exposed as the container field, so both fields
 * name the same view.
 */
public final class ViewInputFieldSelectableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView label;

  public ViewInputFieldSelectableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextInputEditText input, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFieldSelectableBinding bind(@NonNull View rootView) {
    // The root is cast directly, so bind fails with a ClassCastException when the root is not a
    // LinearLayout.
    LinearLayout container = (LinearLayout) rootView;
    // Each required child is looked up in turn, and the first missing one throws with its resource
    // name in the message.
    TextInputEditText input = ViewBindings.findChildViewById(rootView, 2131297035);
    if (input == null) {
      String missingId = rootView.getResources().getResourceName(2131297035);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView label = ViewBindings.findChildViewById(rootView, 2131297036);
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(2131297036);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewInputFieldSelectableBinding((LinearLayout) rootView, container, input, label);
  }
}
