package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import io.paperdb.R;

/**
 * Binds an edit row whose root must be a ConstraintLayout holding all six child views.
 */
public final class IssueEditDescriptionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextInputEditText titleField;

  public IssueEditDescriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputField, @NonNull View divider, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull TextView subtitle, @NonNull TextInputEditText titleField) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.subtitle = subtitle;
    this.titleField = titleField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up each child by ID in a fixed order. The first one not found stops the search, and only
   * that ID goes into the exception message.
   */
  @NonNull
  public static IssueEditDescriptionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. The id variable
    // still holds the ID that failed.
    missingId: {
      id = 2131296799;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131296826;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296857;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131297508;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131297632;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This ID comes from the io.paperdb R class, not from a numeric literal. Renaming that
      // resource changes which view is bound here.
      id = R.id.title;
      TextInputEditText titleField = ViewBindings.findChildViewById(rootView, id);
      if (titleField == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error.
      return new IssueEditDescriptionItemBinding((ConstraintLayout) rootView, inputField, divider, icon, label, subtitle, titleField);
    }
    // The resource name of the missing ID is used so the error names the view, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
