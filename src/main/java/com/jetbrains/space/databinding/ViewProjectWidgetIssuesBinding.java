/*
 * Binds the issues widget layout, R.layout.view_project_widget_issues, exposing a counter TextView
 * and a statusBars LinearLayout. inflate builds the tree and calls bind, which resolves both ids
 * in order and throws, naming the first one missing, if either view is absent.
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

public final class ViewProjectWidgetIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final LinearLayout statusBars;

  private ViewProjectWidgetIssuesBinding(@NonNull LinearLayout rootView, @NonNull TextView counter,
      @NonNull LinearLayout statusBars) {
    this.rootView = rootView;
    this.counter = counter;
    this.statusBars = statusBars;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectWidgetIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the result is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProjectWidgetIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater; it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_project_widget_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProjectWidgetIssuesBinding bind(@NonNull View rootView) {
    // After a break, id holds whichever of the two ids failed, which the message below reports.
    int id;
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.statusBars;
      LinearLayout statusBars = ViewBindings.findChildViewById(rootView, id);
      if (statusBars == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ViewProjectWidgetIssuesBinding((LinearLayout) rootView, counter, statusBars);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
