/*
 * Binds the code_reviewer_edit_item layout, exposing an avatar, a reviewer name and an action
 * button image under a LinearLayout root. inflate builds the tree and hands it to bind, which
 * finds the three children in order and throws with the resource name of the first one missing.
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

public final class CodeReviewerEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView textReviewerName;

  @NonNull
  public final ImageView buttonAction;

  /**
   * Private, so only bind constructs instances, and only after all three lookups succeed.
   */
  private CodeReviewerEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authorAvatar, @NonNull TextView textReviewerName,
      @NonNull ImageView buttonAction) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.textReviewerName = textReviewerName;
    this.buttonAction = buttonAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewerEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeReviewerEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the root is added below only on request, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.code_reviewer_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeReviewerEditItemBinding bind(@NonNull View rootView) {
    // Tracks the ID under search so the failure path can report it once control leaves the
    // labelled block.
    int id;
    missingId: {
      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.textReviewerName;
      TextView textReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (textReviewerName == null) {
        break missingId;
      }

      id = R.id.buttonAction;
      ImageView buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires a LinearLayout root.
      return new CodeReviewerEditItemBinding((LinearLayout) rootView, authorAvatar,
          textReviewerName, buttonAction);
    }
    // Resolves the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
