/*
 * Gives typed access to the five child views of the code_commit_edit_item layout: one avatar image
 * and four text fields under a LinearLayout root. inflate creates the view tree and passes its
 * root to bind. bind looks up each child by ID in declaration order and stops at the first one
 * that is missing, reporting it by resource name. Otherwise it returns a binding whose fields
 * never change.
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

public final class CodeCommitEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authorAvatar;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textHash;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textAuthor;

  /**
   * Only bind calls this, and only after every view has been found, so the NonNull fields hold for
   * each instance.
   */
  private CodeCommitEditItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView authorAvatar,
      @NonNull TextView textTitle, @NonNull TextView textHash, @NonNull TextView textDate,
      @NonNull TextView textAuthor) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.textTitle = textTitle;
    this.textHash = textHash;
    this.textDate = textDate;
    this.textAuthor = textAuthor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeCommitEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeCommitEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.code_commit_edit_item, parent, false);
    // Attachment is done here rather than by the inflater, so passing a null parent with
    // attachToParent true fails when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeCommitEditItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textHash;
      TextView textHash = ViewBindings.findChildViewById(rootView, id);
      if (textHash == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textAuthor;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws before any binding exists.
      return new CodeCommitEditItemBinding((LinearLayout) rootView, authorAvatar, textTitle,
          textHash, textDate, textAuthor);
    }
    // Converts the failing numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
