/*
 * Binds a constraint layout row that holds a check box and two text views. bind looks up each
 * child by id and stops at the first one that is absent, throwing with that view's resource name.
 * Otherwise it builds the binding with the root cast to ConstraintLayout, and getRoot returns that
 * root.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class MergeOptionsRadioGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox optionToggle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  /**
   * The arguments run toggle, subtitle, title, root: the second fills message and the third fills
   * title, so bind passes message before title.
   */
  public MergeOptionsRadioGroupItemBinding(@NonNull CheckBox optionToggle,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.optionToggle = optionToggle;
    this.title = titleText;
    this.message = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MergeOptionsRadioGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it names the missing view; if message and
    // title are both absent, message is reported because it is checked first.
    missingId: {
      id = R.id.optionToggle;
      CheckBox optionToggle = ViewBindings.findChildViewById(rootView, id);
      if (optionToggle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root of another type throws
      // ClassCastException here.
      return new MergeOptionsRadioGroupItemBinding(optionToggle, message, title, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
