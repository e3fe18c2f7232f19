/*
 * Gives typed access to the name and value text views of one issue list field row. Inflating
 * builds the layout and passes the root to bind, which finds both views by ID and throws, naming
 * the first one it cannot find.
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

public final class ViewLayoutIssueListItemFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView fieldValue;

  private ViewLayoutIssueListItemFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fieldName, @NonNull TextView fieldValue) {
    this.rootView = rootView;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutIssueListItemFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutIssueListItemFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; addView attaches when asked and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_layout_issue_list_item_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutIssueListItemFieldBinding bind(@NonNull View rootView) {
    int id;
    // fieldName is checked first, so a row missing both views reports R.id.fieldName.
    missingId: {
      id = R.id.fieldName;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      TextView fieldValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldValue == null) {
        break missingId;
      }

      // Both children exist at this point, and the cast requires the root to be a LinearLayout.
      return new ViewLayoutIssueListItemFieldBinding((LinearLayout) rootView, fieldName,
          fieldValue);
    }
    // The message holds the resource name of the ID left in id by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
