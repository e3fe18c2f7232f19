/*
 * Binds the workspaces screen layout: a FrameLayout root holding a view animator, an included
 * welcome layout, a content column, the workspace list, a progress bar and an add action. bind
 * resolves these six views in order, wrapping the included welcome view in its own
 * ViewWelcomeBinding. It either returns a binding with all fields set or throws naming the first
 * id it could not find.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ActivityWorkspacesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewAnimator viewAnimator;

  @NonNull
  public final ViewWelcomeBinding welcomeInclude;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout workspacesList;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView addNewOrganization;

  private ActivityWorkspacesBinding(@NonNull FrameLayout rootView,
      @NonNull ViewAnimator viewAnimator, @NonNull ViewWelcomeBinding welcomeInclude,
      @NonNull LinearLayout content, @NonNull LinearLayout workspacesList,
      @NonNull ProgressBar loadingView, @NonNull TextView addNewOrganization) {
    this.rootView = rootView;
    this.viewAnimator = viewAnimator;
    this.welcomeInclude = welcomeInclude;
    this.content = content;
    this.workspacesList = workspacesList;
    this.loadingView = loadingView;
    this.addNewOrganization = addNewOrganization;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkspacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkspacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the parent can supply layout parameters; it is added
    // to the parent only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workspaces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkspacesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and id then holds that view's id for the error
    // message below.
    missingId: {
      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      id = R.id.welcomeInclude;
      // The included layout is found as a plain View, because its own binding class, not this one,
      // knows its inner views.
      View welcomeInclude = ViewBindings.findChildViewById(rootView, id);
      if (welcomeInclude == null) {
        break missingId;
      }
      // Runs before the content lookup, so the remaining views are searched only after this call
      // returns.
      ViewWelcomeBinding binding_welcomeInclude = ViewWelcomeBinding.bind(welcomeInclude);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.workspacesList;
      LinearLayout workspacesList = ViewBindings.findChildViewById(rootView, id);
      if (workspacesList == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.addNewOrganization;
      TextView addNewOrganization = ViewBindings.findChildViewById(rootView, id);
      if (addNewOrganization == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root must be of that type.
      return new ActivityWorkspacesBinding((FrameLayout) rootView, viewAnimator,
          binding_welcomeInclude, content, workspacesList, loadingView, addNewOrganization);
    }
    // Converts the id to its package:id/entry resource name, so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
