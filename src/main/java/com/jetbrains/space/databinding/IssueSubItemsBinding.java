/*
 * Binds the issue_sub_items layout, whose progressBackground and progressBar views are inflated
 * straight into a caller-supplied parent. The parent itself becomes the binding's root, so inflate
 * requires it and then runs bind on it.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class IssueSubItemsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View progressBackground;

  @NonNull
  public final View progressBar;

  private IssueSubItemsBinding(@NonNull View rootView, @NonNull View progressBackground,
      @NonNull View progressBar) {
    this.rootView = rootView;
    this.progressBackground = progressBackground;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueSubItemsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // because the views are then found by searching parent.
    inflater.inflate(R.layout.issue_sub_items, parent);
    return bind(parent);
  }

  @NonNull
  public static IssueSubItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBackground;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast is done and any container passed in is
      // accepted.
      return new IssueSubItemsBinding(rootView, progressBackground, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
