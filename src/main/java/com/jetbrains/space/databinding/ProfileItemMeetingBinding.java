package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The meeting view is a nested binding held beside the root layout.
 */
public final class ProfileItemMeetingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewMeetingBinding meetingView;

  public ProfileItemMeetingBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewMeetingBinding meetingView) {
    this.rootLayout = rootLayout;
    this.meetingView = meetingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
