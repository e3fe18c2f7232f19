/*
 * Binds the chat_message_attachments_unfurl layout: a LinearLayout root with an image, a sidebar,
 * three TextViews and a spacer view. bind finds each child by ID. For the sidebar it also builds a
 * nested ViewSidebarBinding from the found view, so the sidebar's inner views are resolved in the
 * same call. The first absent ID aborts binding with a NullPointerException; otherwise the holder
 * is returned with every field filled.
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

public final class ChatMessageAttachmentsUnfurlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ViewSidebarBinding sidebar;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final View textSpace;

  @NonNull
  public final TextView tvDomain;

  /**
   * Refers to the same object as rootView, exposing the root under a public field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  public ChatMessageAttachmentsUnfurlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull ViewSidebarBinding sidebar, @NonNull TextView siteName,
      @NonNull TextView tvDescription, @NonNull View textSpace, @NonNull TextView tvDomain,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.image = image;
    this.sidebar = sidebar;
    this.siteName = siteName;
    this.tvDescription = tvDescription;
    this.textSpace = textSpace;
    this.tvDomain = tvDomain;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageAttachmentsUnfurlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageAttachmentsUnfurlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_attachments_unfurl, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageAttachmentsUnfurlBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for reporting: when several IDs are absent, the first one in this
    // sequence is the one named.
    missingId: {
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
      // Delegates the sidebar's inner views to ViewSidebarBinding.bind; anything it throws passes
      // out of this method unchanged.
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      // siteName is read from the caption ID, tvDescription from text and tvDomain from title.
      id = R.id.caption;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.text;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.spacer;
      View textSpace = ViewBindings.findChildViewById(rootView, id);
      if (textSpace == null) {
        break missingId;
      }

      id = R.id.title;
      TextView tvDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvDomain == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as rootLayout, so both refer
      // to the same LinearLayout.
      return new ChatMessageAttachmentsUnfurlBinding((LinearLayout) rootView, image,
          binding_sidebar, siteName, tvDescription, textSpace, tvDomain, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
