/*
 * Binds an automation-job unfurl card under a LinearLayout root. It holds a nested sidebar
 * binding, a header container, an icon and six texts for job name, title, branch, status, job
 * number and execution time. inflate expands the layout and hands it to bind. bind finds the
 * sidebar view, wraps it with ViewSidebarBinding.bind, then looks up the remaining eight children
 * in order. Any missing view stops the process, and the exception names the first ID not found.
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

public final class UnfurlAutomationJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object rather than a view; it is built from the child with ID R.id.sidebar, and its
   * own views are reached through it.
   */
  @NonNull
  public final ViewSidebarBinding sidebar;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView jobName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView branch;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView jobNumber;

  @NonNull
  public final TextView executionTime;

  private UnfurlAutomationJobBinding(@NonNull LinearLayout rootView,
      @NonNull ViewSidebarBinding sidebar, @NonNull LinearLayout header, @NonNull ImageView icon,
      @NonNull TextView jobName, @NonNull TextView title, @NonNull TextView branch,
      @NonNull TextView status, @NonNull TextView jobNumber, @NonNull TextView executionTime) {
    this.rootView = rootView;
    this.sidebar = sidebar;
    this.header = header;
    this.icon = icon;
    this.jobName = jobName;
    this.title = title;
    this.branch = branch;
    this.status = status;
    this.jobNumber = jobNumber;
    this.executionTime = executionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfurlAutomationJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnfurlAutomationJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unfurl_automation_job, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfurlAutomationJobBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sidebar;
      // Held as a plain View because only ViewSidebarBinding.bind needs it; that call, not this
      // method, handles its internal children.
      View sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      // The nested binding is built before the header lookup. If ViewSidebarBinding.bind throws,
      // the exception leaves this method directly and the remaining lookups are skipped.
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // From here on, each lookup follows the same pattern: store the ID, search below the root,
      // and break on null so the message can name it.
      id = R.id.jobName;
      TextView jobName = ViewBindings.findChildViewById(rootView, id);
      if (jobName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.branch;
      TextView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.jobNumber;
      TextView jobNumber = ViewBindings.findChildViewById(rootView, id);
      if (jobNumber == null) {
        break missingId;
      }

      id = R.id.executionTime;
      TextView executionTime = ViewBindings.findChildViewById(rootView, id);
      if (executionTime == null) {
        break missingId;
      }

      // binding_sidebar is passed here in place of the raw sidebar view; the root is cast
      // unchecked to LinearLayout.
      return new UnfurlAutomationJobBinding((LinearLayout) rootView, binding_sidebar, header, icon,
          jobName, title, branch, status, jobNumber, executionTime);
    }
    // id is the ID of the lookup that returned null, for example R.id.executionTime if only the
    // last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
