/*
 * Binds a layout whose root is itself the title TextView, so rootView and titleText hold the same
 * object.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class EmojiHeaderViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleText;

  public EmojiHeaderViewBinding(@NonNull TextView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiHeaderViewBinding bind(@NonNull View rootView) {
    // No child lookup happens here. The root is cast twice, so a root that is not a TextView fails
    // with a ClassCastException, and nothing else is checked.
    return new EmojiHeaderViewBinding((TextView) rootView, (TextView) rootView);
  }
}
