/*
 * bind finds the single labelText child by its R.id constant and wraps it with the root cast to
 * LinearLayout. It throws a NullPointerException with the resource name if the label is absent.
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
 * Holds the root and its labelText exactly as passed to the constructor.
 */
public final class CodeReviewDetailsCollapseLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  public CodeReviewDetailsCollapseLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewDetailsCollapseLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing label is reported before a wrong root
      // type would be.
      return new CodeReviewDetailsCollapseLabelBinding((LinearLayout) rootView, labelText);
    }
    // Reachable only through the break above, when id still equals R.id.labelText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
