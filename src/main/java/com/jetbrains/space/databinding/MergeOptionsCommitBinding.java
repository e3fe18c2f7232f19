/*
 * Binds the merge_options_commit layout under a ConstraintLayout root: a nested header binding, a
 * divider view, an edit image and a message text field. bind finds each child by id in order; the
 * header's view is wrapped by that header type's own bind before the remaining lookups, and a
 * missing view of this layout raises a NullPointerException naming its id. The message field is
 * stored under two names, message and commitMessage, both set from the one argument.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.jetbrains.space.R;

public final class MergeOptionsCommitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by bind from the view with id cvReviewMessage, wrapped by
   * CodeReviewSuggestedReviewerHeaderBinding.bind.
   */
  @NonNull
  public final CodeReviewSuggestedReviewerHeaderBinding collapseHeader;

  /**
   * Filled from the view with id rvInnerItems; typed as View, so any view type with that id fits.
   */
  @NonNull
  public final View divider;

  /**
   * Filled from the view with id optionArrow.
   */
  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextInputEditText message;

  /**
   * The same view as {@link #message}; some callers read it under this name.
   */
  @NonNull
  public final TextInputEditText commitMessage;

  public MergeOptionsCommitBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeReviewSuggestedReviewerHeaderBinding collapseHeader, @NonNull View divider,
      @NonNull ImageView editButton, @NonNull TextInputEditText message) {
    this.rootView = rootView;
    this.collapseHeader = collapseHeader;
    this.divider = divider;
    this.editButton = editButton;
    this.message = message;
    // Assigning from the same argument keeps both fields pointing at the one view.
    this.commitMessage = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeOptionsCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeOptionsCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind while parent supplies layout
    // params; the root is added to parent only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.merge_options_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeOptionsCommitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvReviewMessage;
      View collapseHeader = ViewBindings.findChildViewById(rootView, id);
      if (collapseHeader == null) {
        break missingId;
      }
      // Runs only after the header view was found, so the nested bind never receives null; any
      // exception it throws passes straight out of this method rather than through the missing-id
      // path below.
      CodeReviewSuggestedReviewerHeaderBinding binding_collapseHeader = CodeReviewSuggestedReviewerHeaderBinding.bind(collapseHeader);

      id = R.id.rvInnerItems;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.optionArrow;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new MergeOptionsCommitBinding((ConstraintLayout) rootView, binding_collapseHeader,
          divider, editButton, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
