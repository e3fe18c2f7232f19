/*
 * Binds a tree row from item_tree: an indent view, an icon and a title under a LinearLayout root.
 * inflate creates the row and bind looks up the three children in order, throwing if any is
 * absent, so a returned binding always has all fields set.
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

public final class ItemTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts a view of any type with this id.
   */
  @NonNull
  public final View indent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemTreeBinding(@NonNull LinearLayout rootView, @NonNull View indent,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.indent = indent;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row rather than parent; the row is added to
    // parent only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indent;
      View indent = ViewBindings.findChildViewById(rootView, id);
      if (indent == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ItemTreeBinding((LinearLayout) rootView, indent, icon, title);
    }
    // Reached only after a break, with id naming the failed lookup; a missing title yields a
    // message naming R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
