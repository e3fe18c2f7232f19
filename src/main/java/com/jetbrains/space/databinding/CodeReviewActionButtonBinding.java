package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor order (stubView, imageView, rootView, label) differs from the order of the
 * fields.
 */
public final class CodeReviewActionButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View stubView;

  /**
   * Arguments are positional, and rootView comes third.
   */
  public CodeReviewActionButtonBinding(@NonNull View stubView, @NonNull ImageView imageView,
      @NonNull LinearLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
    this.imageView = imageView;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // Label, image and stub are each required, and the first one missing ends the bind.
    missingId: {
      id = 2131296548;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131296642;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297615;
      View stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CodeReviewActionButtonBinding(stubView, imageView, (LinearLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
