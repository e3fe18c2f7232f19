/*
 * Gives typed access to the title, author name and date views of the document header layout.
 * Inflating builds the layout and hands its root to bind, which looks each of the three up by ID
 * and builds the binding only if all are found.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewDocumentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView date;

  private ViewDocumentHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView authorName, @NonNull TextView date) {
    this.rootView = rootView;
    this.title = title;
    this.authorName = authorName;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach; when attachToParent is
    // true the addView below does, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_document_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order title, author name, date; the first missing one breaks out with id set
    // to it, so a header lacking only the date reports R.id.date.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws.
      return new ViewDocumentHeaderBinding((LinearLayout) rootView, title, authorName, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
