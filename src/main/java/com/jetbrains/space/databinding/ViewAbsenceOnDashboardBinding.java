package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewAbsenceOnDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAbsenceBinding absenceView;

  @NonNull
  public final LinearLayout container;

  /**
   * This class has no bind method. The caller must build the nested ViewAbsenceBinding and the
   * container and pass them in.
   */
  public ViewAbsenceOnDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAbsenceBinding absenceView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.absenceView = absenceView;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
