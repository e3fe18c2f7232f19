/*
 * Wraps the layout R.layout.view_change_status_name. inflate creates the view tree and can attach
 * it to a parent, then bind finds the remove icon, the name EditText and statusNameLayout by id
 * and builds the binding. Any missing child ends in a NullPointerException that names its resource
 * id, and the root must be a LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the status name editor layout.
 */
public final class ViewChangeStatusNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etNewName;

  /**
   * The same view as {@link #etNewName}; some callers read it under this name.
   */
  @NonNull
  public final EditText statusName;

  @NonNull
  public final ImageView ivRemove;

  /**
   * The arguments run root, icon, text field, layout, which is not the field order, so positional
   * callers must keep this order; etNewName fills both etNewName and statusName.
   */
  public ViewChangeStatusNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull EditText etNewName, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.etNewName = etNewName;
    this.statusName = etNewName;
    this.ivRemove = iconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeStatusNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeStatusNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params and leaves attaching to
    // the next step; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.view_change_status_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeStatusNameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivRemove, etNewName, statusNameLayout, so when several children are
    // missing the message names the first of them in that order.
    missingId: {
      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.etNewName;
      EditText etNewName = ViewBindings.findChildViewById(rootView, id);
      if (etNewName == null) {
        break missingId;
      }

      id = R.id.statusNameLayout;
      LinearLayout statusNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusNameLayout == null) {
        break missingId;
      }

      return new ViewChangeStatusNameBinding((LinearLayout) rootView, ivRemove, etNewName, statusNameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
