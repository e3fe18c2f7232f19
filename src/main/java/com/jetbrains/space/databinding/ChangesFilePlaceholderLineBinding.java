/*
 * Binds a placeholder line in a change list: a ConstraintLayout root with a divider and two text
 * views. bind makes four lookups in order. The first is a linear layout that must be present but
 * is not kept in the binding. Any missing view ends the labelled block, and its id is reported in
 * a NullPointerException.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangesFilePlaceholderLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  public ChangesFilePlaceholderLineBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View divider, @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChangesFilePlaceholderLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For the first two lookups, id is set only on failure, unlike the later ones. Either way,
      // the failing id is in place at the break.
      View linearLayout = ViewBindings.findChildViewById(rootView, 2131296826);
      if (linearLayout == null) {
        id = 2131296826;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, 2131296848);
      if (divider == null) {
        id = 2131296848;
        break missingId;
      }

      id = 2131297333;
      TextView textFirst = ViewBindings.findChildViewById(rootView, 2131297333);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131297358;
      TextView textSecond = ViewBindings.findChildViewById(rootView, 2131297358);
      if (textSecond == null) {
        break missingId;
      }

      // Only the divider and the two text views are stored. The root must be a ConstraintLayout or
      // the cast throws.
      return new ChangesFilePlaceholderLineBinding((ConstraintLayout) rootView, divider, textFirst,
          textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
