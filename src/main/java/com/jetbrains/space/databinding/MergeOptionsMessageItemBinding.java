/*
 * Holds a frame layout root and the text view for the message title, both handed in through the
 * constructor; getRoot returns the frame layout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MergeOptionsMessageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView messageTitle;

  /**
   * There is no bind method here, so callers must locate both views themselves and pass them in,
   * root first.
   */
  public MergeOptionsMessageItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView messageTitle) {
    this.rootLayout = rootLayout;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
