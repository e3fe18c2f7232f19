package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewAddTodoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView valueText;

  /**
   * Only the root and valueText are stored. rootLayout, titleText and surroundingLayout are
   * accepted but dropped, so they cannot be reached from the binding.
   */
  public ViewAddTodoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull EditText titleText,
      @NonNull LinearLayout surroundingLayout, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
