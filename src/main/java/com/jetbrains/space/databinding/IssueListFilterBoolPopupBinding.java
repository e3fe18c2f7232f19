/*
 * Binds a LinearLayout popup with two CheckBoxes, trueValue and falseValue, found by ID among the
 * root's children. bind looks them up in that order and builds the binding only when both exist.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class IssueListFilterBoolPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox trueValue;

  @NonNull
  public final CheckBox falseValue;

  public IssueListFilterBoolPopupBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox trueValue, @NonNull CheckBox falseValue) {
    this.rootView = rootView;
    this.trueValue = trueValue;
    this.falseValue = falseValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueListFilterBoolPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches. A miss breaks out with id still holding the ID that
    // failed, and a full success returns from inside the block, so the lines after it run only on
    // a miss.
    missingId: {
      id = R.id.trueValue;
      CheckBox trueValue = ViewBindings.findChildViewById(rootView, id);
      if (trueValue == null) {
        break missingId;
      }

      id = R.id.falseValue;
      CheckBox falseValue = ViewBindings.findChildViewById(rootView, id);
      if (falseValue == null) {
        break missingId;
      }

      return new IssueListFilterBoolPopupBinding((LinearLayout) rootView, trueValue, falseValue);
    }
    // Lookups stop at the first miss. If trueValue is absent, the message names its resource even
    // when falseValue is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
