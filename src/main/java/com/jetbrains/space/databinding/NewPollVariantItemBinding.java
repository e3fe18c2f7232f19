/*
 * Binds a frame layout row for one poll answer: a text input, an icon and a linear layout
 * container. bind finds the three children in that order and throws on the first one missing,
 * naming its resource. With all three found, it builds the binding around the root cast to
 * FrameLayout. Two fields are second names for views already held, so each view appears under two
 * names.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jetbrains.space.R;

public final class NewPollVariantItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextInputEditText input;

  /**
   * The same view as {@link #input}; some callers read it under this name.
   */
  @NonNull
  public final TextInputEditText answerField;

  @NonNull
  public final ImageView icon;

  /**
   * The same view as {@link #icon}; some callers read it under this name.
   */
  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final LinearLayout container;

  /**
   * Only four views come in; the constructor copies input into answerField and icon into
   * removeButton, so the six fields hold four distinct views.
   */
  public NewPollVariantItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextInputEditText input, @NonNull ImageView icon, @NonNull LinearLayout container) {
    this.rootLayout = rootLayout;
    this.input = input;
    this.answerField = input;
    this.icon = icon;
    this.removeButton = icon;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NewPollVariantItemBinding bind(@NonNull View rootView) {
    int id;
    // The search order input, icon, container decides which id is reported; if icon and container
    // are both missing, icon is named.
    missingId: {
      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast after the children are found, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new NewPollVariantItemBinding((FrameLayout) rootView, input, icon, container);
    }
    // The message ends with the resource name of the last id tried, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
