/*
 * Holds typed fields for the edit_issue_author_element layout: a LinearLayout root with an avatar
 * image, two text views and a link icon. Both inflate overloads end in bind, which resolves the
 * four children in order and throws NullPointerException naming the first missing one; the private
 * constructor runs only after all four are found.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class EditIssueAuthorElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView authorDetails;

  @NonNull
  public final ImageView authorLinkIcon;

  private EditIssueAuthorElementBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView authorName, @NonNull TextView authorDetails,
      @NonNull ImageView authorLinkIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.authorName = authorName;
    this.authorDetails = authorDetails;
    this.authorLinkIcon = authorLinkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIssueAuthorElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIssueAuthorElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_issue_author_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIssueAuthorElementBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception can name the missing view.
    int id;
    // Any null result breaks out of this block and skips the return.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorDetails;
      TextView authorDetails = ViewBindings.findChildViewById(rootView, id);
      if (authorDetails == null) {
        break missingId;
      }

      id = R.id.authorLinkIcon;
      ImageView authorLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (authorLinkIcon == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, else it throws ClassCastException.
      return new EditIssueAuthorElementBinding((LinearLayout) rootView, avatar, authorName,
          authorDetails, authorLinkIcon);
    }
    // Example: if authorDetails is absent, avatar and authorName are found, id equals
    // R.id.authorDetails, and authorLinkIcon is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
