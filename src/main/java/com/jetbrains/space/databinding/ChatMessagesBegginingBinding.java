package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a TextView, kept apart from firstTextView, which may be a different view.
 */
public final class ChatMessagesBegginingBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView firstTextView;

  /**
   * Both arguments are stored as given, with no lookup or check.
   */
  public ChatMessagesBegginingBinding(@NonNull TextView rootView, @NonNull TextView firstTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
