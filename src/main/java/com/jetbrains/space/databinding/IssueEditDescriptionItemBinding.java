package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import com.jetbrains.space.R;

/**
 * Binds an edit row whose root must be a ConstraintLayout holding all six child views.
 */
public final class IssueEditDescriptionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText description;

  /**
   * The same view as {@link #description}; some callers read it under this name.
   */
  @NonNull
  public final TextInputEditText desc;

  /**
   * The same view as {@link #description}; some callers read it under this name.
   */
  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView requiredMessage;

  @NonNull
  public final TextView subtitle;

  /**
   * The same view as {@link #subtitle}; some callers read it under this name.
   */
  @NonNull
  public final TextView showMoreButton;

  @NonNull
  public final TextInputEditText title;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final TextInputEditText titleField;

  public IssueEditDescriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText description, @NonNull View divider, @NonNull ImageView editButton,
      @NonNull TextView requiredMessage, @NonNull TextView subtitle, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.description = description;
    this.desc = description;
    this.inputField = description;
    this.divider = divider;
    this.editButton = editButton;
    this.requiredMessage = requiredMessage;
    this.subtitle = subtitle;
    this.showMoreButton = subtitle;
    this.title = title;
    this.titleField = title;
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
      TextInputEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131296826;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296857;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = 2131297508;
      TextView requiredMessage = ViewBindings.findChildViewById(rootView, id);
      if (requiredMessage == null) {
        break missingId;
      }

      id = 2131297632;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This ID comes from the app's R class, not from a numeric literal. Renaming that
      // resource changes which view is bound here.
      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view error.
      return new IssueEditDescriptionItemBinding((ConstraintLayout) rootView, description, divider, editButton, requiredMessage, subtitle, title);
    }
    // The resource name of the missing ID is used so the error names the view, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
