/*
 * Holds the views of the fragment_reschedule_message layout: a root LinearLayout, two clickable
 * rows each paired with a text view, and a save text view. inflate builds the tree and passes it
 * to bind. bind checks the five children in order and constructs the holder only if every one is
 * found; otherwise it throws with the id of the first missing child.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class FragmentRescheduleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * editDate and date, like editTime and time, are separate views found by separate ids. Nothing
   * here links a row to its text, so callers must wire each pair themselves.
   */
  @NonNull
  public final LinearLayout editDate;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout editTime;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView save;

  private FragmentRescheduleMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editDate, @NonNull TextView date, @NonNull LinearLayout editTime,
      @NonNull TextView time, @NonNull TextView save) {
    this.rootView = rootView;
    this.editDate = editDate;
    this.date = date;
    this.editTime = editTime;
    this.time = time;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRescheduleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRescheduleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps inflate from returning the parent, so the layout root is what
    // bind receives. A true attachToParent with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.fragment_reschedule_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRescheduleMessageBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run as editDate, date, editTime, time, save. If date and save are both absent,
    // the loop stops at date and save is never checked.
    missingId: {
      id = R.id.editDate;
      LinearLayout editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.editTime;
      LinearLayout editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Reaching this line means all five references are non-null. The root is also cast here,
      // which throws if it is not a LinearLayout.
      return new FragmentRescheduleMessageBinding((LinearLayout) rootView, editDate, date, editTime,
          time, save);
    }
    // getResourceName turns the int id into its package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
