/*
 * Exposes the views of one repository entry, R.layout.view_project_widget_repository, as final
 * typed fields. inflate creates the tree and passes the root to bind. bind resolves nine child
 * views, from repositoryLayout through repositorySeparator, one after another, and stops at the
 * first id with no view, throwing an exception that names it. An instance exists only when all
 * nine references are non-null, and getRoot returns the LinearLayout they were all found under.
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

public final class ViewProjectWidgetRepositoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout repositoryLayout;

  @NonNull
  public final TextView repositoryName;

  @NonNull
  public final LinearLayout additionalInfo;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView commits;

  @NonNull
  public final TextView branches;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final LinearLayout activityBars;

  @NonNull
  public final View repositorySeparator;

  private ViewProjectWidgetRepositoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout repositoryLayout, @NonNull TextView repositoryName,
      @NonNull LinearLayout additionalInfo, @NonNull TextView size, @NonNull TextView commits,
      @NonNull TextView branches, @NonNull TextView lastUpdated, @NonNull LinearLayout activityBars,
      @NonNull View repositorySeparator) {
    this.rootView = rootView;
    this.repositoryLayout = repositoryLayout;
    this.repositoryName = repositoryName;
    this.additionalInfo = additionalInfo;
    this.size = size;
    this.commits = commits;
    this.branches = branches;
    this.lastUpdated = lastUpdated;
    this.activityBars = activityBars;
    this.repositorySeparator = repositorySeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectWidgetRepositoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the row unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProjectWidgetRepositoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; attaching is the separate addView call,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_project_widget_repository, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProjectWidgetRepositoryBinding bind(@NonNull View rootView) {
    // Updated before every lookup. For example, if the first six views are found but lastUpdated
    // is not, id equals R.id.lastUpdated when the block is left, and that name appears in the
    // message.
    int id;
    missingId: {
      id = R.id.repositoryLayout;
      LinearLayout repositoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (repositoryLayout == null) {
        break missingId;
      }

      id = R.id.repositoryName;
      TextView repositoryName = ViewBindings.findChildViewById(rootView, id);
      if (repositoryName == null) {
        break missingId;
      }

      id = R.id.additionalInfo;
      LinearLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      // size, commits, branches and lastUpdated are all TextViews looked up straight from the
      // root, regardless of whether additionalInfo contains them in the layout.
      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.commits;
      TextView commits = ViewBindings.findChildViewById(rootView, id);
      if (commits == null) {
        break missingId;
      }

      id = R.id.branches;
      TextView branches = ViewBindings.findChildViewById(rootView, id);
      if (branches == null) {
        break missingId;
      }

      id = R.id.lastUpdated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.activityBars;
      LinearLayout activityBars = ViewBindings.findChildViewById(rootView, id);
      if (activityBars == null) {
        break missingId;
      }

      id = R.id.repositorySeparator;
      // Typed as a plain View since no widget-specific methods are needed for it.
      View repositorySeparator = ViewBindings.findChildViewById(rootView, id);
      if (repositorySeparator == null) {
        break missingId;
      }

      // Reached only after all nine lookups passed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ViewProjectWidgetRepositoryBinding((LinearLayout) rootView, repositoryLayout,
          repositoryName, additionalInfo, size, commits, branches, lastUpdated, activityBars,
          repositorySeparator);
    }
    // Resolves the captured id to its resource name so the NullPointerException identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
