package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;

/**
 * Holds the views of the team description screen. Fields are final and assigned once.
 */
public final class FragmentDescriptionTeamBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * descriptionText and titleText are both TextView, so their positions must not be swapped.
   */
  public FragmentDescriptionTeamBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull TextView descriptionText,
      @NonNull TextView titleText, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.connectivityView = connectivityView;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
