package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a nested ViewMeetingBinding. Its views belong to that binding and are reached through the
 * meeting field.
 */
public final class ViewMeetingOnDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewMeetingBinding meeting;

  public ViewMeetingOnDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMeetingBinding meeting) {
    this.rootView = rootView;
    this.meeting = meeting;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
