package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;

/**
 * Holds an activity list, a connectivity view and a content layout under a LinearLayout root. It
 * has no bind or inflate method.
 */
public final class FragmentCodeReviewDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView activityList;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The parameters are stored in the order given, without any lookup or null check.
   */
  public FragmentCodeReviewDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activityList, @NonNull ConnectivityView connectivityView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.activityList = activityList;
    this.connectivityView = connectivityView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
