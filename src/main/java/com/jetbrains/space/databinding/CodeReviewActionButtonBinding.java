/*
 * Binds an action button row. bind looks up labelText, chevronDown and separator in that order and
 * passes them, with the cast LinearLayout root, to the constructor. It throws a
 * NullPointerException naming the first missing ID.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor order (separator, chevronDown, rootView, labelText) differs from the order of the
 * fields.
 */
public final class CodeReviewActionButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView chevronDown;

  @NonNull
  public final View separator;

  public CodeReviewActionButtonBinding(@NonNull View separator, @NonNull ImageView chevronDown,
      @NonNull LinearLayout rootView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.chevronDown = chevronDown;
    this.separator = separator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup so that, after a break, it names the child that was
      // missing.
      id = 2131296548;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131296642;
      ImageView chevronDown = ViewBindings.findChildViewById(rootView, id);
      if (chevronDown == null) {
        break missingId;
      }

      id = 2131297615;
      // separator is requested as a plain View, so any widget under this ID passes.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root cast happens only here, after all three children are found; since separator
      // accepts any View, putting another view in that first slot would still compile.
      return new CodeReviewActionButtonBinding(separator, chevronDown, (LinearLayout) rootView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
