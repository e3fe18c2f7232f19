/*
 * bind looks up buttonsLayout and then mergeText by their R.id constants and builds the binding
 * over the root cast to LinearLayout. It throws a NullPointerException that names whichever of the
 * two is missing first.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root, buttonsLayout and mergeText exactly as passed to the constructor.
 */
public final class CodeReviewMergeButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView mergeText;

  public CodeReviewMergeButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView mergeText) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.mergeText = mergeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewMergeButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonsLayout is checked first, so when both children are missing the message names it.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.mergeText;
      TextView mergeText = ViewBindings.findChildViewById(rootView, id);
      if (mergeText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new CodeReviewMergeButtonsBinding((LinearLayout) rootView, buttonsLayout, mergeText);
    }
    // id holds R.id.buttonsLayout or R.id.mergeText here, depending on which lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
