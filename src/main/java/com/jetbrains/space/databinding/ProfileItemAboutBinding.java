/*
 * Binds a linear layout holding one text view for the about text. bind finds that child by id and
 * throws a NullPointerException with its resource name when it is absent. Otherwise it wraps the
 * root, cast to LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView about;

  public ProfileItemAboutBinding(@NonNull LinearLayout rootLayout, @NonNull TextView about) {
    this.rootLayout = rootLayout;
    this.about = about;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemAboutBinding bind(@NonNull View rootView) {
    int id;
    // With one child, the labelled block has a single exit: a null about sends control to the
    // error lines.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ProfileItemAboutBinding((LinearLayout) rootView, about);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
