package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is no separate root; the subtitle text view is returned as the root.
 */
public final class ProjectSelectionViewBinding implements ViewBinding {
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public ProjectSelectionViewBinding(@NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return subtitleText;
  }

}
