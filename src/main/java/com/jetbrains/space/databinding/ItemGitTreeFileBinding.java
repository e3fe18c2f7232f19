/*
 * Binds a file row of item_git_tree_file: an icon, file name, last-update text and an action
 * image, all children of a LinearLayout. The shorter inflate overload supplies no parent and no
 * attachment, and both overloads end in bind. bind collects the four children in order and throws
 * before construction if any is absent, so fields are never null; the private constructor keeps
 * bind as the only way in.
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

public final class ItemGitTreeFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final ImageView actionButton;

  private ItemGitTreeFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView fileName, @NonNull TextView lastUpdate, @NonNull ImageView actionButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.fileName = fileName;
    this.lastUpdate = lastUpdate;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGitTreeFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGitTreeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated row, not parent, is returned and bound; the row is
    // added to parent only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_git_tree_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGitTreeFileBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first so that, after a break, id holds the lookup that failed; a
    // missing lastUpdate leads to a message naming R.id.lastUpdate.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      TextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ItemGitTreeFileBinding((LinearLayout) rootView, icon, fileName, lastUpdate,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
