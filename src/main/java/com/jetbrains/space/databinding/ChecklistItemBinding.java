/*
 * Wraps one inflated checklist_item layout and holds typed references to its eleven required child
 * views, so callers can reach them without repeated lookups. inflate turns the layout resource
 * into a view tree and hands the root to bind. bind finds each child by ID in a fixed order, and
 * then either builds the binding or throws an exception that names the first ID it could not find.
 * After construction the binding never changes, and one ChecklistEdit instance is exposed under
 * two field names.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.documents.checklists.ChecklistEdit;
import com.jetbrains.space.R;

public final class ChecklistItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the root
   * it is given to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indentSpace;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final ImageView problemIcon;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout expandArea;

  @NonNull
  public final ImageView collapseChildren;

  @NonNull
  public final ChecklistEdit title;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final TextView firstAction;

  @NonNull
  public final TextView secondAction;

  @NonNull
  public final TextView thirdAction;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final ChecklistEdit inputView;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree;
   * inputView is not a parameter but is set from title below.
   */
  private ChecklistItemBinding(@NonNull LinearLayout rootView, @NonNull View indentSpace,
      @NonNull ImageView dragIcon, @NonNull ImageView problemIcon, @NonNull CheckBox checkbox,
      @NonNull FrameLayout expandArea, @NonNull ImageView collapseChildren,
      @NonNull ChecklistEdit title, @NonNull LinearLayout bottomMenu, @NonNull TextView firstAction,
      @NonNull TextView secondAction, @NonNull TextView thirdAction) {
    this.rootView = rootView;
    this.indentSpace = indentSpace;
    this.dragIcon = dragIcon;
    this.problemIcon = problemIcon;
    this.checkbox = checkbox;
    this.expandArea = expandArea;
    this.collapseChildren = collapseChildren;
    this.title = title;
    this.bottomMenu = bottomMenu;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.thirdAction = thirdAction;
    this.inputView = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attachment
    // is always false here and is done by hand below, so the returned view is the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.checklist_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecklistItemBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out, id
    // still holds the ID that failed and is used in the error message.
    int id;
    missingId: {
      id = R.id.indentSpace;
      View indentSpace = ViewBindings.findChildViewById(rootView, id);
      if (indentSpace == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.problemIcon;
      ImageView problemIcon = ViewBindings.findChildViewById(rootView, id);
      if (problemIcon == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.expandArea;
      FrameLayout expandArea = ViewBindings.findChildViewById(rootView, id);
      if (expandArea == null) {
        break missingId;
      }

      id = R.id.collapseChildren;
      ImageView collapseChildren = ViewBindings.findChildViewById(rootView, id);
      if (collapseChildren == null) {
        break missingId;
      }

      id = R.id.title;
      ChecklistEdit title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.bottomMenu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.firstAction;
      TextView firstAction = ViewBindings.findChildViewById(rootView, id);
      if (firstAction == null) {
        break missingId;
      }

      id = R.id.secondAction;
      TextView secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }

      id = R.id.thirdAction;
      TextView thirdAction = ViewBindings.findChildViewById(rootView, id);
      if (thirdAction == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ChecklistItemBinding((LinearLayout) rootView, indentSpace, dragIcon, problemIcon,
          checkbox, expandArea, collapseChildren, title, bottomMenu, firstAction, secondAction,
          thirdAction);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing dragIcon
    // is reported by its name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException; lookups after the failing one never run,
    // so only the first missing ID in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
