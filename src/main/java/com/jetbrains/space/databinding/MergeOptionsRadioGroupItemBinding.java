package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MergeOptionsRadioGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  // The text views are accepted but not kept.
  public MergeOptionsRadioGroupItemBinding(@NonNull CheckBox checkBox,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
