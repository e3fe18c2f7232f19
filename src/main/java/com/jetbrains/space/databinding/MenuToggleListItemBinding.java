/*
 * bind looks up radio and then title among the root's children. It fails on the first missing one,
 * naming that view's resource, and otherwise builds the binding with the one root stored under two
 * fields.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a LinearLayout row with a radio button and its title.
 */
public final class MenuToggleListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView title;

  /**
   * The constructor's textView argument is stored as title; the class has no textView field.
   */
  public MenuToggleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radio, @NonNull TextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.radio = radio;
    this.title = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuToggleListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // radio is looked up first, so when both views are missing the error names the radio
      // resource.
      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed. A root of another type then
      // throws ClassCastException instead of the missing-view error.
      return new MenuToggleListItemBinding((LinearLayout) rootView, radio, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
