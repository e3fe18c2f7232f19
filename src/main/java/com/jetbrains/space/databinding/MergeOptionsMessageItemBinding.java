package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a frame layout holding the message text view.
 */
public final class MergeOptionsMessageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Arguments are stored as given; nothing is looked up.
   */
  public MergeOptionsMessageItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
