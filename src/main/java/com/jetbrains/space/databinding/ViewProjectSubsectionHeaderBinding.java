/*
 * Binds a FrameLayout root with two TextViews, counter and title. bind assigns R.id.counter to id
 * and looks it up, then does the same for R.id.title. A null from either lookup breaks out of the
 * labeled block and throws a NullPointerException naming the id tried last.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a title and a counter under a FrameLayout root.
 */
public final class ViewProjectSubsectionHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView title;

  public ViewProjectSubsectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView counter, @NonNull TextView title) {
    this.rootView = rootView;
    this.counter = counter;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectSubsectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: with counter present and title absent, id ends as R.id.title, so the error
      // message names the title entry rather than the counter.
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewProjectSubsectionHeaderBinding((FrameLayout) rootView, counter, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
