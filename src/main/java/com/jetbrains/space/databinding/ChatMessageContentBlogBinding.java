/*
 * Binds the chat_message_content_blog layout: a LinearLayout root with a hint, an image, a
 * sidebar, a subtitle and a title. Callers either inflate the resource or pass an existing root to
 * bind. bind checks the five children by ID in that order and builds a nested ViewSidebarBinding
 * for the sidebar. The result is a plain holder of final references, and an absent child ends
 * binding with a NullPointerException naming its ID.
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

public final class ChatMessageContentBlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView image;

  /**
   * Nested binding for the sidebar subtree, built by ViewSidebarBinding.bind from the view with
   * the sidebar ID.
   */
  @NonNull
  public final ViewSidebarBinding sidebar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ChatMessageContentBlogBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull ImageView image, @NonNull ViewSidebarBinding sidebar, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.hint = hint;
    this.image = image;
    this.sidebar = sidebar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageContentBlogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageContentBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_content_blog, parent, false);
    if (attachToParent) {
      // Runs only when asked; with a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageContentBlogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit on failure: break skips the constructor and reaches
    // the throw with id pointing at the missing view.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sidebar;
      View sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ChatMessageContentBlogBinding((LinearLayout) rootView, hint, image,
          binding_sidebar, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
