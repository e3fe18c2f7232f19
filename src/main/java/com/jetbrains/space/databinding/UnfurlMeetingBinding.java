/*
 * Gives typed access to the views of R.layout.unfurl_meeting: a sidebar binding, text fields, a
 * locations LinearLayout, a participants RecyclerView and an rsvp Spinner, under a LinearLayout
 * root. inflate builds the tree and calls bind. bind fetches twelve children by id in a fixed
 * order and constructs the binding only if all twelve are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Fields never change after
 * construction.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class UnfurlMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewSidebarBinding sidebar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout locations;

  @NonNull
  public final TextView details;

  /**
   * Looked up as a RecyclerView; a view with this id of another class fails at the assignment in
   * bind with a ClassCastException.
   */
  @NonNull
  public final RecyclerView participants;

  @NonNull
  public final TextView join;

  @NonNull
  public final TextView leave;

  /**
   * A Spinner, not a TextView, and checked for null like every other child.
   */
  @NonNull
  public final Spinner rsvp;

  /**
   * Private: bind is the only caller, and it passes only views that were found.
   */
  private UnfurlMeetingBinding(@NonNull LinearLayout rootView, @NonNull ViewSidebarBinding sidebar,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView date,
      @NonNull TextView time, @NonNull TextView description, @NonNull LinearLayout locations,
      @NonNull TextView details, @NonNull RecyclerView participants, @NonNull TextView join,
      @NonNull TextView leave, @NonNull Spinner rsvp) {
    this.rootView = rootView;
    this.sidebar = sidebar;
    this.title = title;
    this.subtitle = subtitle;
    this.date = date;
    this.time = time;
    this.description = description;
    this.locations = locations;
    this.details = details;
    this.participants = participants;
    this.join = join;
    this.leave = leave;
    this.rsvp = rsvp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfurlMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnfurlMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent by hand. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.unfurl_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfurlMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one. If rsvp is the missing
    // view, the eleven earlier lookups succeed and id equals R.id.rsvp at the break.
    missingId: {
      id = R.id.sidebar;
      View sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      // The sidebar is found first and then bound through ViewSidebarBinding.bind, so a missing
      // sidebar is reported before any other child is checked.
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.locations;
      LinearLayout locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.participants;
      RecyclerView participants = ViewBindings.findChildViewById(rootView, id);
      if (participants == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.leave;
      TextView leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.rsvp;
      Spinner rsvp = ViewBindings.findChildViewById(rootView, id);
      if (rsvp == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException after all
      // lookups succeed.
      return new UnfurlMeetingBinding((LinearLayout) rootView, binding_sidebar, title, subtitle,
          date, time, description, locations, details, participants, join, leave, rsvp);
    }
    // Runs only after a break, and turns the remembered id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
