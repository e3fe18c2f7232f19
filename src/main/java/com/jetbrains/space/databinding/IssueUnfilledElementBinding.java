package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.WrapWidthTextView;

/**
 * Binding for a LinearLayout with a label and a WrapWidthTextView value. It is built only through
 * the constructor.
 */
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
}
