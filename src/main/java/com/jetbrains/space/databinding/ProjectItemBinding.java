/*
 * Binds a project list row made of a container, an icon, the project name, and a star image
 * wrapped in its own FrameLayout. inflate expands the layout and delegates to bind. bind fetches
 * the five children by ID in declaration order and throws, with the resource name, at the first
 * one absent. The star image and its surrounding frame are exposed as separate required fields.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ProjectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView projectName;

  /**
   * A separate FrameLayout with its own ID; bind fails if it is absent, even when starredButton
   * exists.
   */
  @NonNull
  public final FrameLayout starredButtonClickArea;

  @NonNull
  public final ImageView starredButton;

  private ProjectItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer,
      @NonNull ImageView icon, @NonNull TextView projectName,
      @NonNull FrameLayout starredButtonClickArea, @NonNull ImageView starredButton) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.icon = icon;
    this.projectName = projectName;
    this.starredButtonClickArea = starredButtonClickArea;
    this.starredButton = starredButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row gets no parent-derived layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.project_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so the labeled break carries the failing ID out to
    // the error path.
    missingId: {
      id = R.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.starredButtonClickArea;
      FrameLayout starredButtonClickArea = ViewBindings.findChildViewById(rootView, id);
      if (starredButtonClickArea == null) {
        break missingId;
      }

      id = R.id.starredButton;
      ImageView starredButton = ViewBindings.findChildViewById(rootView, id);
      if (starredButton == null) {
        break missingId;
      }

      // All five children are non-null here. The root is cast unchecked and must be a
      // LinearLayout.
      return new ProjectItemBinding((LinearLayout) rootView, itemContainer, icon, projectName,
          starredButtonClickArea, starredButton);
    }
    // If starredButton is missing, the message reads "Missing required view with ID: " followed by
    // a resource name ending in id/starredButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
