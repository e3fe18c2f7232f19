/*
 * Binds a LinearLayout row with a label TextView and a WrapWidthTextView valueText, found by ID
 * among the root's children. bind looks them up in that order and builds the binding only if both
 * exist.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.WrapWidthTextView;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class IssueUnfilledElementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final WrapWidthTextView valueText;

  public IssueUnfilledElementBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull WrapWidthTextView valueText) {
    this.rootView = rootView;
    this.label = label;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueUnfilledElementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. Success
    // returns from inside the block.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.valueText;
      WrapWidthTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new IssueUnfilledElementBinding((LinearLayout) rootView, label, valueText);
    }
    // Only a miss reaches this line. When both views are absent, the message names label's
    // resource, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
