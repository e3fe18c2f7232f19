package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a contact row's title line: the title, subtitle, counter, the two icons, a divider and a
 * nested label binding.
 */
public final class ViewContactTitleLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final View divider;

  @NonNull
  public final MessageLabelBinding labelBinding;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView titleText;

  public ViewContactTitleLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView counterText, @NonNull View divider,
      @NonNull MessageLabelBinding labelBinding, @NonNull ImageView leadingIcon,
      @NonNull TextView subtitleText, @NonNull ImageView trailingIcon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.divider = divider;
    this.labelBinding = labelBinding;
    this.leadingIcon = leadingIcon;
    this.subtitleText = subtitleText;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in a fixed order, and the first missing one is named in the exception.
   * All lookups search rootView, not a nested layout.
   */
  @NonNull
  public static ViewContactTitleLineBinding bind(@NonNull View rootView) {
    int id = 2131296498;
    TextView counterText = ViewBindings.findChildViewById(rootView, id);
    if (counterText != null) {
      id = 2131296499;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
        id = 2131296980;
        View label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
          // The label view is cast straight to TextView, so a view of another type fails with
          // ClassCastException rather than a missing-view error.
          MessageLabelBinding labelBinding = new MessageLabelBinding((TextView) label);
          id = 2131297304;
          ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
          if (leadingIcon != null) {
            id = 2131297305;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
              id = 2131297557;
              ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
              if (trailingIcon != null) {
                id = 2131297656;
                // Checked for presence only; this view is not stored in the binding.
                if (ViewBindings.findChildViewById(rootView, id) != null) {
                  id = 2131297803;
                  TextView titleText = ViewBindings.findChildViewById(rootView, id);
                  if (titleText != null) {
                    // The root is cast to ConstraintLayout only after all children are found, so a
                    // wrong root type is reported after any missing child.
                    return new ViewContactTitleLineBinding((ConstraintLayout) rootView, counterText, divider, labelBinding, leadingIcon, subtitleText, trailingIcon, titleText);
                  }
                }
              }
            }
          }
        }
      }
    }
    // id holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
