/*
 * Binds a constraint-layout row to a title, a toggle switch, a subtitle, an icon and a value text.
 * bind looks these up in a fixed order and casts the root between the second and third lookups.
 * The constructor stores the root under two field names. The first missing id ends the search and
 * is named in a NullPointerException. ViewAbsenceOnDashboardBinding uses this bind for its nested
 * row.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

public final class ViewAbsenceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Switch toggle;

  @NonNull
  public final TextView valueText;

  /**
   * Arguments come in bind's lookup order, not field order: root, title, toggle, subtitle, icon,
   * then value.
   */
  public ViewAbsenceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull Switch toggle, @NonNull TextView subtitleText, @NonNull ImageView icon,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toggle = toggle;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAbsenceBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = 2131296451;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296452;
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // If the title and toggle exist but the root is not a ConstraintLayout, ClassCastException
      // is thrown before the subtitle is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131296780;
      // Example: a row with a title and toggle but no subtitle leaves id at 2131296780, so the
      // exception names that resource.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The icon id comes from the app's R, unlike the other ids here, so it must match that
      // class's value.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131297707;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ViewAbsenceBinding(rootLayout, titleText, toggle, subtitleText, icon,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
