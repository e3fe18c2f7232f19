/*
 * Holds typed references into the column_header layout: a ConstraintLayout root with two text
 * views and an icon. Both inflate overloads end in bind, which finds the three children in order
 * and throws NullPointerException naming the first one missing.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ColumnHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTextFirst;

  @NonNull
  public final TextView headerTextSecond;

  @NonNull
  public final ImageView headerIcon;

  /**
   * Public, and it stores whatever views are passed without checking them, while bind verifies
   * each lookup before calling it.
   */
  public ColumnHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerTextFirst,
      @NonNull TextView headerTextSecond, @NonNull ImageView headerIcon) {
    this.rootView = rootView;
    this.headerTextFirst = headerTextFirst;
    this.headerTextSecond = headerTextSecond;
    this.headerIcon = headerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColumnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColumnHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater, so attaching happens only through addView below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.column_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColumnHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the id of the missing view.
    int id;
    missingId: {
      id = R.id.headerTextFirst;
      TextView headerTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (headerTextFirst == null) {
        break missingId;
      }

      id = R.id.headerTextSecond;
      TextView headerTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (headerTextSecond == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ColumnHeaderBinding((ConstraintLayout) rootView, headerTextFirst, headerTextSecond,
          headerIcon);
    }
    // Example: if only headerIcon is absent, both text lookups pass and the message names the
    // resource of R.id.headerIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
