/*
 * Binds the code_review_header_item_author layout, exposing an author icon, a name, a status
 * container and a status text under a LinearLayout root. inflate creates the tree and passes its
 * root to bind, which finds the four children in order. bind throws with the resource name of the
 * first one it cannot find.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class CodeReviewHeaderItemAuthorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authorIcon;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final FrameLayout authorStatusLayout;

  @NonNull
  public final TextView authorStatus;

  /**
   * Private, so only bind constructs instances, after every child lookup has succeeded.
   */
  private CodeReviewHeaderItemAuthorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authorIcon, @NonNull TextView authorName,
      @NonNull FrameLayout authorStatusLayout, @NonNull TextView authorStatus) {
    this.rootView = rootView;
    this.authorIcon = authorIcon;
    this.authorName = authorName;
    this.authorStatusLayout = authorStatusLayout;
    this.authorStatus = authorStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewHeaderItemAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeReviewHeaderItemAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; attachment happens below only when asked for, and calls
    // addView on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.code_review_header_item_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeReviewHeaderItemAuthorBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID so the failure path after the block can name it.
    int id;
    missingId: {
      id = R.id.authorIcon;
      ImageView authorIcon = ViewBindings.findChildViewById(rootView, id);
      if (authorIcon == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorStatusLayout;
      FrameLayout authorStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorStatusLayout == null) {
        break missingId;
      }

      id = R.id.authorStatus;
      TextView authorStatus = ViewBindings.findChildViewById(rootView, id);
      if (authorStatus == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout or this cast throws.
      return new CodeReviewHeaderItemAuthorBinding((LinearLayout) rootView, authorIcon, authorName,
          authorStatusLayout, authorStatus);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
