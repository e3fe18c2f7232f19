package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The absence view is a nested binding, not a plain view.
 */
public final class ProfileItemAbsenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewAbsenceBinding absenceView;

  public ProfileItemAbsenceBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAbsenceBinding absenceView) {
    this.rootLayout = rootLayout;
    this.absenceView = absenceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
