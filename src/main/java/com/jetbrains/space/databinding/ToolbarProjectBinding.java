/*
 * Binds a toolbar root that holds a project selector text and a title text. bind wraps the
 * selector view in a ProjectSelectionViewBinding and then looks up the title. It then uses the
 * root itself as the toolbar field, so rootView and toolbar are one object. A missing child is
 * named in a NullPointerException.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarProjectBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final ProjectSelectionViewBinding projectSelection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  public ToolbarProjectBinding(@NonNull Toolbar rootView,
      @NonNull ProjectSelectionViewBinding projectSelection, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.projectSelection = projectSelection;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarProjectBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = 2131297450;
      // The view is fetched untyped and cast on a later line, so a child of another type throws
      // ClassCastException rather than the missing-view error.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      TextView projectSelectionTextView = (TextView) view;
      // The same TextView is passed for both constructor arguments.
      ProjectSelectionViewBinding projectSelection = new ProjectSelectionViewBinding(projectSelectionTextView, projectSelectionTextView);

      id = 2131297815;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root view doubles as the secondary toolbar, so rootView and toolbar refer to
      // the same Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarProjectBinding(toolbar, projectSelection, titleText,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
