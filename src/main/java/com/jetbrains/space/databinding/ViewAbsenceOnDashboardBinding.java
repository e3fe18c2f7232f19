/*
 * Binds a linear-layout root that contains an absence row and a container layout. bind finds the
 * row, binds it through ViewAbsenceBinding.bind, then finds the container. A problem inside the
 * row is therefore reported before the container is checked.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewAbsenceOnDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAbsenceBinding absence;

  @NonNull
  public final LinearLayout container;

  public ViewAbsenceOnDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAbsenceBinding absence, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.absence = absence;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAbsenceOnDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.absence;
      View absence = ViewBindings.findChildViewById(rootView, id);
      if (absence == null) {
        break missingId;
      }
      // Failures here come from the nested bind. Its own NullPointerException names the missing
      // child inside the row, and a row not rooted in a ConstraintLayout throws
      // ClassCastException.
      ViewAbsenceBinding binding_absence = ViewAbsenceBinding.bind(absence);

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ViewAbsenceOnDashboardBinding((LinearLayout) rootView, binding_absence, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
