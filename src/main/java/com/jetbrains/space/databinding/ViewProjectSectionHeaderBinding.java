/*
 * Binds the header of a project section, a title with a counter and a view-all control, from
 * R.layout.view_project_section_header. inflate produces the tree and passes it to bind. bind
 * resolves five child views by id in order and throws on the first one it cannot find, so a
 * returned instance never holds a null field. getRoot returns the FrameLayout at the top of that
 * same tree.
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

public final class ViewProjectSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView counter;

  @NonNull
  public final LinearLayout viewAll;

  @NonNull
  public final TextView viewAllText;

  @NonNull
  public final ImageView viewAllArrow;

  private ViewProjectSectionHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull TextView counter, @NonNull LinearLayout viewAll, @NonNull TextView viewAllText,
      @NonNull ImageView viewAllArrow) {
    this.rootView = rootView;
    this.title = title;
    this.counter = counter;
    this.viewAll = viewAll;
    this.viewAllText = viewAllText;
    this.viewAllArrow = viewAllArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the header is not attached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProjectSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachment is a separate addView step, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_project_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProjectSectionHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup; the labeled block exits with id still naming the lookup that
    // returned null.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // viewAll is a LinearLayout that, in the shown fields, sits alongside viewAllText and
      // viewAllArrow. Each of the three is resolved independently from the root, not from one
      // another.
      id = R.id.viewAll;
      LinearLayout viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.viewAllText;
      TextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      id = R.id.viewAllArrow;
      ImageView viewAllArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewAllArrow == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded. The root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ViewProjectSectionHeaderBinding((FrameLayout) rootView, title, counter, viewAll,
          viewAllText, viewAllArrow);
    }
    // Produces a readable resource name for the exception message from the id captured at the
    // failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
