/*
 * Wraps a layout whose root is itself one text view: bind casts the given view to TextView and
 * stores it as label. getRoot returns that same view, typed as TextView.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class MessageLabelBinding implements ViewBinding {
  @NonNull
  public final TextView label;

  public MessageLabelBinding(@NonNull TextView label) {
    this.label = label;
  }

  @Override
  @NonNull
  public final TextView getRoot() {
    return label;
  }

  @NonNull
  public static MessageLabelBinding bind(@NonNull View rootView) {
    // No child lookup happens; a root of any other type throws ClassCastException.
    return new MessageLabelBinding((TextView) rootView);
  }
}
