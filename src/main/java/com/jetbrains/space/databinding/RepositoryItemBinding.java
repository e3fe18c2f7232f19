/*
 * Binds a linear layout row for a repository: name text, icon and a frame layout badge. bind looks
 * up name_text, repository_icon and badge_layout in that order and throws on the first one absent,
 * naming its resource. With all three found, it builds the binding with the root filling two
 * fields. starredButtonClickArea is a second name for the badge layout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

public final class RepositoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout badgeLayout;

  /**
   * The same view as {@link #badgeLayout}; some callers read it under this name.
   */
  @NonNull
  public final FrameLayout starredButtonClickArea;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  /**
   * The arguments run badge, icon, root, container, name, which differs from the field order; bind
   * passes the root twice.
   */
  public RepositoryItemBinding(@NonNull FrameLayout badgeLayout, @NonNull ImageView icon,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout container,
      @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.badgeLayout = badgeLayout;
    this.starredButtonClickArea = badgeLayout;
    this.container = container;
    this.icon = icon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RepositoryItemBinding bind(@NonNull View rootView) {
    int id;
    // name_text is checked first, so it is the id reported when several children are absent.
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast before icon and badge are looked up, so a root that is not a LinearLayout
      // throws ClassCastException even if those later children are missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.repository_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge_layout;
      FrameLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // The root layout also serves as the container.
      return new RepositoryItemBinding(badgeLayout, icon, rootLayout, rootLayout, nameText);
    }
    // The message carries the resource name of the last id assigned, which is the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
