package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and the text view showing working hours.
 */
public final class ProfileItemWorkingHoursBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView hoursText;

  public ProfileItemWorkingHoursBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView hoursText) {
    this.rootLayout = rootLayout;
    this.hoursText = hoursText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
