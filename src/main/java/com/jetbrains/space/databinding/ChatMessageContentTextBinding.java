/*
 * Wraps a text message layout whose root is a TextViewWithLinksFixes and which also exposes a
 * message view of that same type. Both views come straight from the constructor. There is no
 * inflate or bind, so callers supply the views themselves.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.runtime.widgets.TextViewWithLinksFixes;

/**
 * Root and message share one type; getRoot returns the rootView field.
 */
public final class ChatMessageContentTextBinding implements ViewBinding {
  @NonNull
  public final TextViewWithLinksFixes rootView;

  @NonNull
  public final TextViewWithLinksFixes message;

  public ChatMessageContentTextBinding(@NonNull TextViewWithLinksFixes rootView,
      @NonNull TextViewWithLinksFixes message) {
    this.rootView = rootView;
    this.message = message;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

}
