/*
 * Binds a linear layout holding one text view for the working-hours schedule. bind finds
 * scheduleText by id and throws a NullPointerException with its resource name if it is absent.
 * Otherwise it wraps the root cast to LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemWorkingHoursBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView scheduleText;

  public ProfileItemWorkingHoursBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView scheduleText) {
    this.rootLayout = rootLayout;
    this.scheduleText = scheduleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemWorkingHoursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so scheduleText is the only id the error can name.
      id = R.id.scheduleText;
      TextView scheduleText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child is
      // found.
      return new ProfileItemWorkingHoursBinding((LinearLayout) rootView, scheduleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
