/*
 * Binds a linear layout holding a HorizontalScrollCalendar. bind finds that child by id, throws a
 * NullPointerException with its resource name when it is absent, and otherwise wraps the root cast
 * to LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.dashboard.calendar.HorizontalScrollCalendar;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemCalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HorizontalScrollCalendar calendar;

  public ProfileItemCalendarBinding(@NonNull LinearLayout rootLayout,
      @NonNull HorizontalScrollCalendar calendar) {
    this.rootLayout = rootLayout;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar;
      // findChildViewById is generic, so the result is cast to HorizontalScrollCalendar on
      // assignment; a view of another class under this id throws ClassCastException.
      HorizontalScrollCalendar calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root cast runs only after the calendar is found.
      return new ProfileItemCalendarBinding((LinearLayout) rootView, calendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
