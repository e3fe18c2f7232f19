/*
 * Binds a linear layout row showing a custom field's name and value in two text views. bind finds
 * name_text and then valueText, throwing on the first one absent with its resource name. With both
 * found, it wraps the root cast to LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

public final class ProfileItemCustomFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  public ProfileItemCustomFieldBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView nameText, @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemCustomFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id resource is name_text, while the field is nameText; the error message shows the
      // resource name, not the field name.
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // If both children are absent, name_text is reported because it is looked up first; a root
      // that is not a LinearLayout throws ClassCastException here.
      return new ProfileItemCustomFieldBinding((LinearLayout) rootView, nameText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
