/*
 * Binds a layout that is a single TextView: bind casts the given view and uses it for both fields,
 * so no children are searched.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

/**
 * The root is itself a TextView, kept apart from secondTextView, which may be a different view.
 */
public final class ChatMessagesBegginingBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView secondTextView;

  public ChatMessagesBegginingBinding(@NonNull TextView rootView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessagesBegginingBinding bind(@NonNull View rootView) {
    // A root that is not a TextView fails here with ClassCastException; this bind has no
    // missing-ID error path.
    return new ChatMessagesBegginingBinding((TextView) rootView, (TextView) rootView);
  }
}
