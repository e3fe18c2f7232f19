/*
 * Binds a linear layout that contains a nested absence view. bind finds that child by id and hands
 * it to ViewAbsenceBinding.bind, then stores the nested binding next to the root. A missing child
 * raises a NullPointerException naming its resource.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemAbsenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewAbsenceBinding absenceLayout;

  public ProfileItemAbsenceBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAbsenceBinding absenceLayout) {
    this.rootLayout = rootLayout;
    this.absenceLayout = absenceLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemAbsenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.absenceLayout;
      // The child is fetched as a plain View, because its own binding checks its inner views.
      View absenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (absenceLayout == null) {
        break missingId;
      }
      // There is no try here, so whatever ViewAbsenceBinding.bind throws reaches this method's
      // caller unchanged.
      ViewAbsenceBinding binding_absenceLayout = ViewAbsenceBinding.bind(absenceLayout);

      return new ProfileItemAbsenceBinding((LinearLayout) rootView, binding_absenceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
