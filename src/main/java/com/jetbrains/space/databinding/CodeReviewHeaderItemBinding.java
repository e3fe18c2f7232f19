/*
 * Binds a review section header with a title, subtitle, counter and add-button container. bind
 * fetches the four children in order and stops at the first missing one to throw a
 * NullPointerException with its resource name. CodeReviewListBinding calls this bind on its nested
 * header view.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

/**
 * The constructor order (rootView, addButtonContainer, subtitleText, ...) differs from the order of the
 * fields.
 */
public final class CodeReviewHeaderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout addButtonContainer;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView titleText;

  public CodeReviewHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addButtonContainer, @NonNull TextView subtitleText,
      @NonNull TextView counter, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.addButtonContainer = addButtonContainer;
    this.counter = counter;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewHeaderItemBinding bind(@NonNull View rootView) {
    // id always holds the ID just tried, which is what the error path after the block reports.
    int id;
    missingId: {
      // Lookup order is subtitleText, addButtonContainer, counter, titleText; when several are
      // missing, only the first in this order is named.
      id = 2131296408;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131296409;
      LinearLayout addButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (addButtonContainer == null) {
        break missingId;
      }

      id = 2131296747;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // The titleText field is looked up through the library's R.id.title and must be a
      // TextView.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a non-LinearLayout root then throws
      // ClassCastException, which passes straight through a nesting bind such as
      // CodeReviewListBinding's.
      return new CodeReviewHeaderItemBinding((LinearLayout) rootView, addButtonContainer, subtitleText, counter, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
