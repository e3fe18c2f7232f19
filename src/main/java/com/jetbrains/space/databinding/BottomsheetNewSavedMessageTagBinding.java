/*
 * Binds the sheet for a new saved-message tag: a LinearLayout root with a ColorPickerView and a
 * text field for the tag name. There is no separate bind method. inflate creates the tree and
 * resolves both children in order, throwing a NullPointerException that names the first id it does
 * not find.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.bookmarks.ColorPickerView;

import com.google.android.material.textfield.TextInputEditText;

public final class BottomsheetNewSavedMessageTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final TextInputEditText tagName;

  public BottomsheetNewSavedMessageTagBinding(@NonNull LinearLayout rootLayout,
      @NonNull ColorPickerView colorPicker, @NonNull TextInputEditText tagName) {
    this.rootLayout = rootLayout;
    this.colorPicker = colorPicker;
    this.tagName = tagName;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BottomsheetNewSavedMessageTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and never attaches, so adding getRoot to a container is left to
    // the caller.
    View rootView = inflater.inflate(2131492908, null, false);
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves the failing id for the message.
      // The color picker is checked before the tag name.
      id = 2131296689;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, 2131296689);
      if (colorPicker == null) {
        break missingId;
      }

      id = 2131297726;
      TextInputEditText tagName = ViewBindings.findChildViewById(rootView, 2131297726);
      if (tagName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new BottomsheetNewSavedMessageTagBinding((LinearLayout) rootView, colorPicker,
          tagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
