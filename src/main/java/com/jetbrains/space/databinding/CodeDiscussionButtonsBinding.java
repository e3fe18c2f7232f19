/*
 * Holds typed references to the five controls in the code_discussion_buttons layout, four
 * TextViews and one ImageView, under a LinearLayout root. inflate builds the tree and passes its
 * root to bind. bind resolves each control by ID in a fixed order, and then either constructs the
 * binding or throws with the resource name of the first ID it could not find.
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

public final class CodeDiscussionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final ImageView collapseButton;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView replyButton;

  @NonNull
  public final TextView resolveButton;

  /**
   * Unlike bind, this constructor is public and stores the views exactly as given, without looking
   * anything up in the tree.
   */
  public CodeDiscussionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptButton, @NonNull ImageView collapseButton,
      @NonNull TextView rejectButton, @NonNull TextView replyButton,
      @NonNull TextView resolveButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.collapseButton = collapseButton;
    this.rejectButton = rejectButton;
    this.replyButton = replyButton;
    this.resolveButton = resolveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeDiscussionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeDiscussionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; because addView is called by hand below, the
    // returned binding always wraps the layout root itself.
    View root = inflater.inflate(R.layout.code_discussion_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeDiscussionButtonsBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so that a failed lookup can still be reported after control
    // leaves the labelled block.
    int id;
    missingId: {
      id = R.id.buttonsLabel;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.buttonsIcon;
      ImageView collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.firstButton;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      TextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      TextView resolveButton = ViewBindings.findChildViewById(rootView, id);
      if (resolveButton == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the root is cast to LinearLayout at
      // this point.
      return new CodeDiscussionButtonsBinding((LinearLayout) rootView, acceptButton, collapseButton,
          rejectButton, replyButton, resolveButton);
    }
    // The message carries the resource name of the first ID that was not found; later IDs are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
