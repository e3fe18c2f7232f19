/*
 * Gives typed access to the code_review_header layout: an authors container, two branch labels and
 * two icons under a LinearLayout root. inflate produces the view tree and delegates to bind, which
 * resolves five IDs in a fixed order. bind builds the binding only if all five are found, and
 * otherwise throws naming the first missing one.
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

public final class CodeReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authorsContainer;

  @NonNull
  public final TextView targetBranch;

  @NonNull
  public final ImageView direction;

  @NonNull
  public final TextView sourceBranch;

  @NonNull
  public final ImageView mergeIcon;

  /**
   * Private and called only from bind, so every field refers to a view that bind has already
   * found.
   */
  private CodeReviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout authorsContainer, @NonNull TextView targetBranch,
      @NonNull ImageView direction, @NonNull TextView sourceBranch, @NonNull ImageView mergeIcon) {
    this.rootView = rootView;
    this.authorsContainer = authorsContainer;
    this.targetBranch = targetBranch;
    this.direction = direction;
    this.sourceBranch = sourceBranch;
    this.mergeIcon = mergeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attachment, when requested, is done afterwards
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.code_review_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeReviewHeaderBinding bind(@NonNull View rootView) {
    // Updated before each search; after a break it still holds the failing ID, for example
    // R.id.direction when only that view is absent.
    int id;
    missingId: {
      id = R.id.authorsContainer;
      LinearLayout authorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorsContainer == null) {
        break missingId;
      }

      id = R.id.targetBranch;
      TextView targetBranch = ViewBindings.findChildViewById(rootView, id);
      if (targetBranch == null) {
        break missingId;
      }

      id = R.id.direction;
      ImageView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.sourceBranch;
      TextView sourceBranch = ViewBindings.findChildViewById(rootView, id);
      if (sourceBranch == null) {
        break missingId;
      }

      id = R.id.mergeIcon;
      ImageView mergeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mergeIcon == null) {
        break missingId;
      }

      // Reached after all five lookups; the cast to LinearLayout throws if the root is another
      // view type.
      return new CodeReviewHeaderBinding((LinearLayout) rootView, authorsContainer, targetBranch,
          direction, sourceBranch, mergeIcon);
    }
    // getResourceName gives the readable name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
