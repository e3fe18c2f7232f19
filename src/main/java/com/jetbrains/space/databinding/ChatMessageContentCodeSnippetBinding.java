/*
 * Binds the chat_message_content_code_snippet layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate requires that parent, adds
 * the layout's views to it and then binds against the parent itself, so getRoot returns the
 * parent. bind finds eight children by ID, builds a nested
 * ChatMessageContentCodeSnippetShortBinding for shortView, and throws a NullPointerException
 * naming the first missing ID. The constructor is private, so instances come only from bind.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.codeblock.CodeBlockTableView;
import circlet.android.ui.common.MaxHeightShadowedView;
import com.jetbrains.space.R;

public final class ChatMessageContentCodeSnippetBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view was bound; when reached through inflate,
   * that is the given parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView openFullscreen;

  @NonNull
  public final ImageView copyCode;

  /**
   * Nested binding for the shortView subtree, with its own author and commit fields.
   */
  @NonNull
  public final ChatMessageContentCodeSnippetShortBinding shortView;

  @NonNull
  public final MaxHeightShadowedView snippetCard;

  @NonNull
  public final CodeBlockTableView container;

  @NonNull
  public final TextView hideSnippetButton;

  private ChatMessageContentCodeSnippetBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull ImageView openFullscreen, @NonNull ImageView copyCode,
      @NonNull ChatMessageContentCodeSnippetShortBinding shortView,
      @NonNull MaxHeightShadowedView snippetCard, @NonNull CodeBlockTableView container,
      @NonNull TextView hideSnippetButton) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.openFullscreen = openFullscreen;
    this.copyCode = copyCode;
    this.shortView = shortView;
    this.snippetCard = snippetCard;
    this.container = container;
    this.hideSnippetButton = hideSnippetButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageContentCodeSnippetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation enforces nothing, so this check fails fast with a
    // NullPointerException before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent, which
    // is why parent is what gets bound next.
    inflater.inflate(R.layout.chat_message_content_code_snippet, parent);
    // Binding against parent, not against the inflated view, is what makes parent the root of the
    // returned holder.
    return bind(parent);
  }

  @NonNull
  public static ChatMessageContentCodeSnippetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.openFullscreen;
      ImageView openFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (openFullscreen == null) {
        break missingId;
      }

      id = R.id.copyCode;
      ImageView copyCode = ViewBindings.findChildViewById(rootView, id);
      if (copyCode == null) {
        break missingId;
      }

      id = R.id.shortView;
      View shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }
      // The short view's own bind runs here; it casts its root to LinearLayout and checks seven
      // children, and any exception it throws passes through this call.
      ChatMessageContentCodeSnippetShortBinding binding_shortView = ChatMessageContentCodeSnippetShortBinding.bind(shortView);

      id = R.id.snippetCard;
      MaxHeightShadowedView snippetCard = ViewBindings.findChildViewById(rootView, id);
      if (snippetCard == null) {
        break missingId;
      }

      id = R.id.container;
      CodeBlockTableView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.hideSnippetButton;
      TextView hideSnippetButton = ViewBindings.findChildViewById(rootView, id);
      if (hideSnippetButton == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new ChatMessageContentCodeSnippetBinding(rootView, title, subtitle, openFullscreen,
          copyCode, binding_shortView, snippetCard, container, hideSnippetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
