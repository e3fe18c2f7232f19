/*
 * Gives typed access to the dashboard layout. inflate builds the tree from
 * R.layout.fragment_dashboard, and bind resolves twelve child views by ID in declaration order,
 * from absenceHeader through viewUserStatus, returning a binding only when every one exists. The
 * viewUserStatus child is bound again by ViewUserStatusBinding.bind, so its own children are
 * checked in the same call. Any missing ID ends in a NullPointerException that names it. The
 * fields then serve as fixed references into that single tree.
 */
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
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the dashboard screen. viewUserStatus is a nested binding for an included layout.
 * Fields are final and assigned once.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout absenceHeader;

  /**
   * A RecyclerView, distinct from horizontalScrollCalendar below, which is a
   * HorizontalScrollCalendar widget with its own ID.
   */
  @NonNull
  public final RecyclerView calendar;

  @NonNull
  public final LinearLayout calendarPlaceholder;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView addAbsenceHeaderButton;

  @NonNull
  public final RecyclerView absences;

  @NonNull
  public final LinearLayout absencesPlaceholder;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final HorizontalScrollCalendar horizontalScrollCalendar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ViewUserStatusBinding viewUserStatus;

  /**
   * Several parameters share a type: absenceHeader, calendarPlaceholder and absencesPlaceholder
   * are LinearLayout; dateText and addAbsenceHeaderButton are TextView; calendar and absences are
   * RecyclerView. The order here must match bind's call, or views land in the wrong fields.
   */
  public FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout absenceHeader, @NonNull RecyclerView calendar,
      @NonNull LinearLayout calendarPlaceholder, @NonNull TextView dateText,
      @NonNull TextView addAbsenceHeaderButton, @NonNull RecyclerView absences,
      @NonNull LinearLayout absencesPlaceholder, @NonNull ConnectivityView connectivityView,
      @NonNull HorizontalScrollCalendar horizontalScrollCalendar, @NonNull NestedScrollView scrollView,
      @NonNull ImageView avatarImage, @NonNull ViewUserStatusBinding viewUserStatus) {
    this.rootView = rootView;
    this.absenceHeader = absenceHeader;
    this.calendar = calendar;
    this.calendarPlaceholder = calendarPlaceholder;
    this.dateText = dateText;
    this.addAbsenceHeaderButton = addAbsenceHeaderButton;
    this.absences = absences;
    this.absencesPlaceholder = absencesPlaceholder;
    this.connectivityView = connectivityView;
    this.horizontalScrollCalendar = horizontalScrollCalendar;
    this.scrollView = scrollView;
    this.avatarImage = avatarImage;
    this.viewUserStatus = viewUserStatus;
  }

  /**
   * Returns the LinearLayout given as rootView, which differs from the calendarPlaceholder and absencesPlaceholder
   * fields.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, leaving the root detached
    // and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so layout params can be generated for the root, while attachToRoot false
    // defers the add to the check below.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of the inflated tree; other root types fail the cast
   * after all lookups succeed.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on any break id names the view that was missing; if dateText
    // is absent, the block exits after four lookups with id equal to R.id.dateText.
    missingId: {
      id = R.id.absenceHeader;
      LinearLayout absenceHeader = ViewBindings.findChildViewById(rootView, id);
      if (absenceHeader == null) {
        break missingId;
      }

      id = R.id.calendar;
      RecyclerView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendarPlaceholder;
      LinearLayout calendarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (calendarPlaceholder == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.addAbsenceHeaderButton;
      TextView addAbsenceHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (addAbsenceHeaderButton == null) {
        break missingId;
      }

      id = R.id.absences;
      RecyclerView absences = ViewBindings.findChildViewById(rootView, id);
      if (absences == null) {
        break missingId;
      }

      id = R.id.absencesPlaceholder;
      LinearLayout absencesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (absencesPlaceholder == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollCalendar;
      HorizontalScrollCalendar horizontalScrollCalendar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollCalendar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.viewUserStatus;
      View viewUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewUserStatus == null) {
        break missingId;
      }
      // Done after the last lookup, so a failure inside the nested bind throws only after all
      // eleven plain views were found.
      ViewUserStatusBinding binding_viewUserStatus = ViewUserStatusBinding.bind(viewUserStatus);

      // The nested binding, not the raw included view, is stored in viewUserStatus.
      return new FragmentDashboardBinding((LinearLayout) rootView, absenceHeader, calendar, calendarPlaceholder, dateText, addAbsenceHeaderButton, absences, absencesPlaceholder, connectivityView, horizontalScrollCalendar, scrollView, avatarImage, binding_viewUserStatus);
    }
    // Converts the numeric ID into a resource name for the message; the exception type is
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
