/*
 * Binds a sticker layout whose root view is itself the sticker image, so bind makes no child
 * lookups.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

/**
 * Root and stickerView are both ImageViews; getRoot returns the rootView field.
 */
public final class ChatMessageContentStickerBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView stickerView;

  public ChatMessageContentStickerBinding(@NonNull ImageView rootView,
      @NonNull ImageView stickerView) {
    this.rootView = rootView;
    this.stickerView = stickerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageContentStickerBinding bind(@NonNull View rootView) {
    // Both fields receive the same cast root, so rootView and stickerView are one object. A root
    // that is not an ImageView throws ClassCastException.
    return new ChatMessageContentStickerBinding((ImageView) rootView, (ImageView) rootView);
  }
}
