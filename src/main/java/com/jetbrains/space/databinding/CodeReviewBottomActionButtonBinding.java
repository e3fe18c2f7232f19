/*
 * Holds an icon, a label and their LinearLayout root; there is no bind or inflate method, so
 * instances come only from the constructor.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CodeReviewBottomActionButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView label;

  /**
   * imageView comes first and rootView second, which differs from the field order.
   */
  public CodeReviewBottomActionButtonBinding(@NonNull ImageView imageView,
      @NonNull LinearLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
