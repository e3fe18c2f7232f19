/*
 * Binds a LinearLayout root whose one required child, found by R.id.meetingLayout, is itself bound
 * as a ViewMeetingBinding. bind looks the child up first and throws a NullPointerException naming
 * that id if it is absent. Otherwise it delegates to ViewMeetingBinding.bind on the child.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Wraps a nested ViewMeetingBinding. Its views belong to that binding and are reached through the
 * meetingLayout field.
 */
public final class ViewMeetingOnDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewMeetingBinding meetingLayout;

  public ViewMeetingOnDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMeetingBinding meetingLayout) {
    this.rootView = rootView;
    this.meetingLayout = meetingLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingOnDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meetingLayout;
      View meetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingLayout == null) {
        break missingId;
      }
      // Failures inside the nested bind surface from here: a child that is not a LinearLayout, or
      // that lacks one of its four text views, throws before this binding is built.
      ViewMeetingBinding binding_meetingLayout = ViewMeetingBinding.bind(meetingLayout);

      return new ViewMeetingOnDashboardBinding((LinearLayout) rootView, binding_meetingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
