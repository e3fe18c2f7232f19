package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.dashboard.calendar.HorizontalScrollCalendar;

/**
 * Holds the views of the dashboard screen. userStatus is a nested binding for an included layout.
 * Fields are final and assigned once.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final RecyclerView eventList;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final RecyclerView taskList;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final HorizontalScrollCalendar calendar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView userpicImage;

  @NonNull
  public final ViewUserStatusBinding userStatus;

  /**
   * Several parameters share a type, such as three LinearLayouts, two TextViews and two
   * RecyclerViews. Callers must keep the declared order, because the compiler cannot catch a swap
   * among them.
   */
  public FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarLayout, @NonNull RecyclerView eventList,
      @NonNull LinearLayout container, @NonNull TextView dateText,
      @NonNull TextView monthText, @NonNull RecyclerView taskList,
      @NonNull LinearLayout headerLayout, @NonNull ConnectivityView connectivityView,
      @NonNull HorizontalScrollCalendar calendar, @NonNull NestedScrollView scrollView,
      @NonNull ImageView userpicImage, @NonNull ViewUserStatusBinding userStatus) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.eventList = eventList;
    this.container = container;
    this.dateText = dateText;
    this.monthText = monthText;
    this.taskList = taskList;
    this.headerLayout = headerLayout;
    this.connectivityView = connectivityView;
    this.calendar = calendar;
    this.scrollView = scrollView;
    this.userpicImage = userpicImage;
    this.userStatus = userStatus;
  }

  /**
   * Returns the LinearLayout given as rootView, which differs from the container and headerLayout
   * fields.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
