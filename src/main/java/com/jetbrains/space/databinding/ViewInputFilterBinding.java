/*
 * Binds a layout whose root may be any View, looking up an ImageView, a TextInputLayout and a
 * TextInputEditText by id. bind tries them in that order inside a labeled block and keeps the id
 * of the current lookup in id. On the first null it breaks out and throws a NullPointerException
 * carrying that id's resource name.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the clear clear, the input layout and its input.
 */
public final class ViewInputFilterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * The layout comes third and the input fourth here, while the fields list input before
   * inputLayout; bind passes the views in this parameter order.
   */
  public ViewInputFilterBinding(@NonNull View rootView, @NonNull ImageView clear,
      @NonNull TextInputLayout layout, @NonNull TextInputEditText input) {
    this.rootView = rootView;
    this.clear = clear;
    this.input = input;
    this.inputLayout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before each lookup so that, for example, a found clear and a missing inputLayout
      // leave id at R.id.inputLayout for the error message.
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new ViewInputFilterBinding(rootView, clear, inputLayout, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
