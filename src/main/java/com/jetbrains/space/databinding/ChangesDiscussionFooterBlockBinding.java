package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Constructor takes the image first and the root second, unlike the field order; callers must
 * match this order.
 */
public final class ChangesDiscussionFooterBlockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * The same view as {@link #imageView}; some callers read it under this name.
   */
  @NonNull
  public final ImageView collapseButton;

  @NonNull
  public final TextView text;

  /**
   * The same view as {@link #text}; some callers read it under this name.
   */
  @NonNull
  public final TextView replyButton;

  public ChangesDiscussionFooterBlockBinding(@NonNull ImageView imageView,
      @NonNull LinearLayout rootLayout, @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.collapseButton = imageView;
    this.text = text;
    this.replyButton = text;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

}
