/*
 * Binds a linear layout holding one text view for a section header. bind finds headerText by id
 * and throws a NullPointerException naming that resource if it is absent. Otherwise it returns a
 * binding around the root, cast to LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView headerText;

  public ProfileItemHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull TextView headerText) {
    this.rootLayout = rootLayout;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is checked, so this is the only id the error can report.
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The cast runs after the lookup; a root of another type throws ClassCastException.
      return new ProfileItemHeaderBinding((LinearLayout) rootView, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
