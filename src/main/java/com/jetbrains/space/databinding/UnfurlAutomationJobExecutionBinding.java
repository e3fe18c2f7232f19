/*
 * Holds typed references to the views of the R.layout.unfurl_automation_job_execution layout: a
 * LinearLayout root, a nested sidebar binding and eight icon and text views. An instance comes
 * from inflate, which builds the view tree and passes it to bind, or from bind called directly on
 * a tree that is already inflated. bind looks up each view by id in a fixed order and builds the
 * binding only when every lookup succeeds. The first absent id stops the search and is named in
 * the thrown exception. All fields are final, so a binding keeps the views it found when it was
 * built.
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

public final class UnfurlAutomationJobExecutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as the ViewSidebarBinding returned for the view with id sidebar, not as that raw view.
   */
  @NonNull
  public final ViewSidebarBinding sidebar;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView triggerName;

  @NonNull
  public final TextView statusDetails;

  @NonNull
  public final TextView branch;

  @NonNull
  public final TextView commitSubject;

  @NonNull
  public final TextView executionTime;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up view for
   * null before calling this.
   */
  private UnfurlAutomationJobExecutionBinding(@NonNull LinearLayout rootView,
      @NonNull ViewSidebarBinding sidebar, @NonNull ImageView iconStatus, @NonNull TextView status,
      @NonNull TextView title, @NonNull TextView triggerName, @NonNull TextView statusDetails,
      @NonNull TextView branch, @NonNull TextView commitSubject, @NonNull TextView executionTime) {
    this.rootView = rootView;
    this.sidebar = sidebar;
    this.iconStatus = iconStatus;
    this.status = status;
    this.title = title;
    this.triggerName = triggerName;
    this.statusDetails = statusDetails;
    this.branch = branch;
    this.commitSubject = commitSubject;
    this.executionTime = executionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfurlAutomationJobExecutionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and it is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnfurlAutomationJobExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so parent
    // only supplies layout params for the root. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.unfurl_automation_job_execution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfurlAutomationJobExecutionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id being
    // sought. For example, if sidebar and iconStatus are found but status is not, id equals
    // R.id.status at the break, and the message names that resource.
    missingId: {
      id = R.id.sidebar;
      View sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      // The sidebar is bound only after its view is found, so a missing sidebar is reported under
      // R.id.sidebar.
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      id = R.id.iconStatus;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.triggerName;
      TextView triggerName = ViewBindings.findChildViewById(rootView, id);
      if (triggerName == null) {
        break missingId;
      }

      id = R.id.statusDetails;
      TextView statusDetails = ViewBindings.findChildViewById(rootView, id);
      if (statusDetails == null) {
        break missingId;
      }

      id = R.id.branch;
      TextView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.commitSubject;
      TextView commitSubject = ViewBindings.findChildViewById(rootView, id);
      if (commitSubject == null) {
        break missingId;
      }

      id = R.id.executionTime;
      TextView executionTime = ViewBindings.findChildViewById(rootView, id);
      if (executionTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with a
      // ClassCastException even after every child was found.
      return new UnfurlAutomationJobExecutionBinding((LinearLayout) rootView, binding_sidebar,
          iconStatus, status, title, triggerName, statusDetails, branch, commitSubject,
          executionTime);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message, and the exception propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
