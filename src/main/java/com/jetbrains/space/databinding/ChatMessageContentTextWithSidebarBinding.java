/*
 * Binds a message layout with a text view and a sidebar under a LinearLayout root. bind finds the
 * message and then the sidebar. It passes the sidebar view to ViewSidebarBinding.bind, so the
 * nested binding does its own child checks. A missing message or sidebar produces a
 * NullPointerException that names its id.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.runtime.widgets.TextViewWithLinksFixes;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a LinearLayout root, a link-aware message view and a nested sidebar binding.
 */
public final class ChatMessageContentTextWithSidebarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextViewWithLinksFixes message;

  @NonNull
  public final ViewSidebarBinding sidebar;

  public ChatMessageContentTextWithSidebarBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextViewWithLinksFixes message, @NonNull ViewSidebarBinding sidebar) {
    this.rootLayout = rootLayout;
    this.message = message;
    this.sidebar = sidebar;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChatMessageContentTextWithSidebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves the failing id for the error message.
      id = R.id.message;
      TextViewWithLinksFixes message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sidebar;
      View sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      // Runs only after both outer lookups succeed. An exception thrown inside
      // ViewSidebarBinding.bind propagates from this call and does not pass through the missingId
      // block here.
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ChatMessageContentTextWithSidebarBinding((LinearLayout) rootView, message, binding_sidebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
