package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

/**
 * Binds four text views under a LinearLayout root. Any view that cannot be found makes bind throw.
 */
public final class ViewMeetingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * The same view as {@link #date}; some callers read it under this name.
   */
  @NonNull
  public final TextView occurence;

  @NonNull
  public final TextView duration;

  /**
   * The same view as {@link #duration}; some callers read it under this name.
   */
  @NonNull
  public final TextView startedLabel;

  @NonNull
  public final TextView time;

  /**
   * The same view as {@link #time}; some callers read it under this name.
   */
  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView title;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final TextView durationText;

  public ViewMeetingBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView duration, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.occurence = date;
    this.duration = duration;
    this.startedLabel = duration;
    this.time = time;
    this.timeText = time;
    this.title = title;
    this.durationText = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingBinding bind(@NonNull View rootView) {
    // Set only on the break path, so it always names the first child that is missing.
    int id;
    // A lookup that fails breaks out of this block to the shared throw at the end. Lookups after
    // the first missing one are skipped.
    missingId: {
      TextView date = ViewBindings.findChildViewById(rootView, 2131297353);
      if (date == null) {
        id = 2131297353;
        break missingId;
      }
      TextView duration = ViewBindings.findChildViewById(rootView, 2131297683);
      if (duration == null) {
        id = 2131297683;
        break missingId;
      }
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, 2131297815);
      if (title == null) {
        id = 2131297815;
        break missingId;
      }
      // The root cast happens only after all four children are found.
      return new ViewMeetingBinding((LinearLayout) rootView, date, duration, time, title);
    }
    // getResourceName itself throws if the id is not a resource in this package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
