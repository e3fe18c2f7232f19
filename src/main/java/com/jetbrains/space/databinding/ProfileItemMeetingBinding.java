/*
 * Binds a linear layout that contains a nested meeting view. bind finds that child by id, builds a
 * ViewMeetingBinding from it, and stores that binding next to the root. A missing child raises a
 * NullPointerException naming its resource.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemMeetingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewMeetingBinding meetingLayout;

  public ProfileItemMeetingBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewMeetingBinding meetingLayout) {
    this.rootLayout = rootLayout;
    this.meetingLayout = meetingLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemMeetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meetingLayout;
      // The child is taken as a plain View, because only its own binding checks the views inside
      // it.
      View meetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingLayout == null) {
        break missingId;
      }
      // No try surrounds this call, so anything ViewMeetingBinding.bind throws reaches this
      // method's caller.
      ViewMeetingBinding binding_meetingLayout = ViewMeetingBinding.bind(meetingLayout);

      return new ProfileItemMeetingBinding((LinearLayout) rootView, binding_meetingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
