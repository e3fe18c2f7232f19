package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.paperdb.R;

/**
 * The constructor order (rootView, descriptionLayout, title, ...) differs from the order of the
 * fields.
 */
public final class CodeReviewHeaderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView developerIcon;

  public CodeReviewHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView title,
      @NonNull TextView description, @NonNull TextView developerIcon) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionLayout = descriptionLayout;
    this.description = description;
    this.developerIcon = developerIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the failure message names the view that was missing.
    missingId: {
      id = 2131296408;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131296409;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = 2131296747;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The developerIcon field is looked up through the library's R.id.title and must be a
      // TextView.
      id = R.id.title;
      TextView developerIcon = ViewBindings.findChildViewById(rootView, id);
      if (developerIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CodeReviewHeaderItemBinding((LinearLayout) rootView, descriptionLayout, title, description, developerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
