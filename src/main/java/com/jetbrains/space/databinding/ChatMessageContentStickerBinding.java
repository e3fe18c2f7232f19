package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Root and primaryImage are both ImageViews; getRoot returns the rootView field.
 */
public final class ChatMessageContentStickerBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView primaryImage;

  public ChatMessageContentStickerBinding(@NonNull ImageView rootView,
      @NonNull ImageView primaryImage) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

}
