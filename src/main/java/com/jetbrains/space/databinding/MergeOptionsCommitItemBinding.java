/*
 * Binds a merge_options_commit_item row holding a commit hash and a commit message text view under
 * a LinearLayout root. inflate creates the row and calls bind, which resolves both children in
 * order and throws a NullPointerException naming the first id not found; the private constructor
 * means bind is the only way to get an instance.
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

public final class MergeOptionsCommitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commitHash;

  @NonNull
  public final TextView commitMessage;

  private MergeOptionsCommitItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commitHash, @NonNull TextView commitMessage) {
    this.rootView = rootView;
    this.commitHash = commitHash;
    this.commitMessage = commitMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeOptionsCommitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeOptionsCommitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row rather than parent, so bind searches the
    // row; adding to parent happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.merge_options_commit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeOptionsCommitItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it names the failure; a missing commitMessage
    // yields a message naming R.id.commitMessage.
    missingId: {
      id = R.id.commitHash;
      TextView commitHash = ViewBindings.findChildViewById(rootView, id);
      if (commitHash == null) {
        break missingId;
      }

      id = R.id.commitMessage;
      TextView commitMessage = ViewBindings.findChildViewById(rootView, id);
      if (commitMessage == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new MergeOptionsCommitItemBinding((LinearLayout) rootView, commitHash, commitMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
