/*
 * Wraps an inflated merge-options issue row so callers get typed references to its check box,
 * issue name, arrow icon and status text without repeated lookups. Both inflate overloads expand
 * the layout and pass the result to bind, which resolves each child by ID in a fixed order and
 * builds the instance. bind can also be used directly on a view inflated elsewhere. All fields are
 * final and set once in the private constructor, so a binding keeps pointing at the view tree it
 * was built from.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class MergeOptionsIssueListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView issueName;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView issueStatus;

  /**
   * Same object as rootView: bind passes the cast root view for both constructor arguments rather
   * than looking up a separate child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private MergeOptionsIssueListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView issueName, @NonNull ImageView arrowIcon,
      @NonNull TextView issueStatus, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.issueName = issueName;
    this.arrowIcon = arrowIcon;
    this.issueStatus = issueStatus;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeOptionsIssueListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeOptionsIssueListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets a non-null parent supply layout parameters while attaching
    // is decided below. attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.merge_options_issue_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeOptionsIssueListItemBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the ID that was not
    // found. For example, a missing issueName leaves R.id.issueName here for the error message.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.issueName;
      TextView issueName = ViewBindings.findChildViewById(rootView, id);
      if (issueName == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.issueStatus;
      TextView issueStatus = ViewBindings.findChildViewById(rootView, id);
      if (issueStatus == null) {
        break missingId;
      }

      // Unchecked cast; a layout whose root is not a LinearLayout throws ClassCastException here
      // instead of the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new MergeOptionsIssueListItemBinding((LinearLayout) rootView, checkBox, issueName,
          arrowIcon, issueStatus, rootLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
