package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Of the six views passed in, only the root, check box and container are kept.
 */
public final class MergeOptionsSquashItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout container;

  // The text and icon views are accepted but not kept.
  public MergeOptionsSquashItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox checkBox, @NonNull LinearLayout container,
      @NonNull TextView subtitleText, @NonNull ImageView icon, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
