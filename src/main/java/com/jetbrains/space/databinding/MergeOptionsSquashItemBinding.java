/*
 * Binds a constraint layout row for the squash option. bind checks five children in order:
 * checkbox, container, optionDescription, expandButton, title. It breaks out at the first null and
 * throws a NullPointerException that carries the missing view's resource name. When all five are
 * present it builds the binding around the root, cast to ConstraintLayout, which getRoot then
 * returns.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root, the check box, the commit container and the title, description and expand views.
 */
public final class MergeOptionsSquashItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView optionDescription;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView title;

  /**
   * The parameter names differ from the fields they fill: subtitleText goes into
   * optionDescription, icon into expandButton and titleText into title; the root comes first.
   */
  public MergeOptionsSquashItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox checkbox, @NonNull LinearLayout container,
      @NonNull TextView subtitleText, @NonNull ImageView icon, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.checkbox = checkbox;
    this.container = container;
    this.optionDescription = subtitleText;
    this.expandButton = icon;
    this.title = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MergeOptionsSquashItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the code after the labelled block reports exactly the
    // first view that was absent. Example: with container and title both missing, container is
    // named, because it is checked second.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.optionDescription;
      TextView optionDescription = ViewBindings.findChildViewById(rootView, id);
      if (optionDescription == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found; a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new MergeOptionsSquashItemBinding((ConstraintLayout) rootView, checkbox, container, optionDescription, expandButton, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
