/*
 * Binds a linear layout row with an icon and a location text. bind finds icon and then
 * locationText, breaking out at the first null and throwing with that id's resource name.
 * Otherwise it builds the binding around the root cast to LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView locationText;

  /**
   * The icon comes before the root in the argument list, unlike the field order, and bind passes
   * its arguments in that same order.
   */
  public ProfileItemLocationBinding(@NonNull ImageView icon, @NonNull LinearLayout rootLayout,
      @NonNull TextView locationText) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.locationText = locationText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileItemLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // When both children are missing, icon is reported, since it is checked first; a root of
      // another type throws ClassCastException here.
      return new ProfileItemLocationBinding(icon, (LinearLayout) rootView, locationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
