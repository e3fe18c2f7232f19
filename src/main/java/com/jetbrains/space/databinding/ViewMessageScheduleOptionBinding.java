/*
 * Gives typed access to the title, details, timezone difference, absence icon and absence text of
 * a message schedule option row. Inflating builds the layout and passes the root to bind, which
 * resolves the five children by ID in a fixed order. The first one missing ends the lookups with a
 * NullPointerException naming its ID, and only a full set yields a binding.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewMessageScheduleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView timezoneDifference;

  @NonNull
  public final ImageView absenceIcon;

  @NonNull
  public final TextView absence;

  private ViewMessageScheduleOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView details, @NonNull TextView timezoneDifference,
      @NonNull ImageView absenceIcon, @NonNull TextView absence) {
    this.rootView = rootView;
    this.title = title;
    this.details = details;
    this.timezoneDifference = timezoneDifference;
    this.absenceIcon = absenceIcon;
    this.absence = absence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageScheduleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageScheduleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The view is added by addView below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_message_schedule_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageScheduleOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so id names the view being searched for. If only
    // absenceIcon is absent, title, details and timezoneDifference are found first and the error
    // names R.id.absenceIcon.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.timezoneDifference;
      TextView timezoneDifference = ViewBindings.findChildViewById(rootView, id);
      if (timezoneDifference == null) {
        break missingId;
      }

      id = R.id.absenceIcon;
      ImageView absenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (absenceIcon == null) {
        break missingId;
      }

      id = R.id.absence;
      TextView absence = ViewBindings.findChildViewById(rootView, id);
      if (absence == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewMessageScheduleOptionBinding((LinearLayout) rootView, title, details,
          timezoneDifference, absenceIcon, absence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
