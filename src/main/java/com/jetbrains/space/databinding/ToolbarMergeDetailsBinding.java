/*
 * Binds a merge-details app bar whose root is an AppBarLayout. It exposes a toolbar, title, mrId,
 * mrStatus and project-name texts, and a chevron image. inflate expands the layout and defers to
 * bind. bind fetches the six children by ID in order and builds the binding only when all are
 * present, throwing with the first missing ID otherwise. Unlike the LinearLayout-rooted bindings,
 * getRoot here returns the AppBarLayout type.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.jetbrains.space.R;

public final class ToolbarMergeDetailsBinding implements ViewBinding {
  /**
   * Declared as AppBarLayout, so bind must cast the inflated root to that type.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbarWithDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView mrId;

  @NonNull
  public final TextView mrStatus;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final ImageView chevron;

  private ToolbarMergeDetailsBinding(@NonNull AppBarLayout rootView,
      @NonNull Toolbar toolbarWithDescription, @NonNull TextView title, @NonNull TextView mrId,
      @NonNull TextView mrStatus, @NonNull TextView projectName, @NonNull ImageView chevron) {
    this.rootView = rootView;
    this.toolbarWithDescription = toolbarWithDescription;
    this.title = title;
    this.mrId = mrId;
    this.mrStatus = mrStatus;
    this.projectName = projectName;
    this.chevron = chevron;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMergeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMergeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the returned binding's root is always the
    // inflated AppBarLayout, not parent.
    View root = inflater.inflate(R.layout.toolbar_merge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMergeDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID just before its lookup, so after a break it identifies the failing view.
    // For example, a missing mrStatus leaves R.id.mrStatus.
    missingId: {
      id = R.id.toolbarWithDescription;
      Toolbar toolbarWithDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.mrId;
      TextView mrId = ViewBindings.findChildViewById(rootView, id);
      if (mrId == null) {
        break missingId;
      }

      id = R.id.mrStatus;
      TextView mrStatus = ViewBindings.findChildViewById(rootView, id);
      if (mrStatus == null) {
        break missingId;
      }

      // Searched below the AppBarLayout root, so it may sit inside the toolbar or elsewhere in the
      // subtree.
      id = R.id.projectName;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // All six children are non-null here. A root that is not an AppBarLayout throws
      // ClassCastException instead of the missing-view exception.
      return new ToolbarMergeDetailsBinding((AppBarLayout) rootView, toolbarWithDescription, title,
          mrId, mrStatus, projectName, chevron);
    }
    // Only reachable by breaking out of the labeled block, never by falling through, because the
    // block ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
