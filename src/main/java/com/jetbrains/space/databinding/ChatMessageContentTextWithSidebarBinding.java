package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.runtime.widgets.TextViewWithLinksFixes;

/**
 * Holds a LinearLayout root, a link-aware text view and a nested sidebar binding.
 */
public final class ChatMessageContentTextWithSidebarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextViewWithLinksFixes text;

  @NonNull
  public final ViewSidebarBinding sidebar;

  public ChatMessageContentTextWithSidebarBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextViewWithLinksFixes text, @NonNull ViewSidebarBinding sidebar) {
    this.rootLayout = rootLayout;
    this.text = text;
    this.sidebar = sidebar;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
