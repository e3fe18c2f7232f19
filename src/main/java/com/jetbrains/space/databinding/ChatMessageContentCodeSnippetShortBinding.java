/*
 * Binds the chat_message_content_code_snippet_short layout: a LinearLayout root with an author
 * icon and two author texts, a commit icon with hash and message texts, and a show-snippet button.
 * It can be inflated on its own. The code snippet binding also builds one from the shortView child
 * it finds, giving that holder typed access to these seven views. bind checks the children in
 * declaration order and either returns the filled holder or throws a NullPointerException naming
 * the first missing ID.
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

public final class ChatMessageContentCodeSnippetShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authorIcon;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView authorAction;

  @NonNull
  public final ImageView commitIcon;

  @NonNull
  public final TextView commitHash;

  @NonNull
  public final TextView commitMsg;

  @NonNull
  public final TextView showSnippetButton;

  /**
   * Private, so the static bind is the only way to obtain an instance and every instance has
   * passed its checks.
   */
  private ChatMessageContentCodeSnippetShortBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authorIcon, @NonNull TextView authorName, @NonNull TextView authorAction,
      @NonNull ImageView commitIcon, @NonNull TextView commitHash, @NonNull TextView commitMsg,
      @NonNull TextView showSnippetButton) {
    this.rootView = rootView;
    this.authorIcon = authorIcon;
    this.authorName = authorName;
    this.authorAction = authorAction;
    this.commitIcon = commitIcon;
    this.commitHash = commitHash;
    this.commitMsg = commitMsg;
    this.showSnippetButton = showSnippetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageContentCodeSnippetShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageContentCodeSnippetShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; the conditional addView below does that instead
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_message_content_code_snippet_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageContentCodeSnippetShortBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value is still in scope for the error message
    // after a break.
    int id;
    missingId: {
      id = R.id.authorIcon;
      // The generic lookup returns the view cast to ImageView; a view of another class under this
      // ID throws ClassCastException here.
      ImageView authorIcon = ViewBindings.findChildViewById(rootView, id);
      if (authorIcon == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorAction;
      TextView authorAction = ViewBindings.findChildViewById(rootView, id);
      if (authorAction == null) {
        break missingId;
      }

      id = R.id.commitIcon;
      ImageView commitIcon = ViewBindings.findChildViewById(rootView, id);
      if (commitIcon == null) {
        break missingId;
      }

      id = R.id.commitHash;
      TextView commitHash = ViewBindings.findChildViewById(rootView, id);
      if (commitHash == null) {
        break missingId;
      }

      id = R.id.commitMsg;
      TextView commitMsg = ViewBindings.findChildViewById(rootView, id);
      if (commitMsg == null) {
        break missingId;
      }

      id = R.id.showSnippetButton;
      TextView showSnippetButton = ViewBindings.findChildViewById(rootView, id);
      if (showSnippetButton == null) {
        break missingId;
      }

      // Casting rootView requires the bound view to be a LinearLayout, so the shortView found by
      // the code snippet binding must be one too.
      return new ChatMessageContentCodeSnippetShortBinding((LinearLayout) rootView, authorIcon,
          authorName, authorAction, commitIcon, commitHash, commitMsg, showSnippetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
