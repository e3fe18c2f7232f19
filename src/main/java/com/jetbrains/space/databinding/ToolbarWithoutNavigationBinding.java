/*
 * Binds a toolbar root to a subtitle, a title and an action button text. bind checks the subtitle
 * and title, casts the root to Toolbar, then checks the action button. It passes the cast root as
 * both rootView and secondaryToolbar, so those two fields are one object. The first missing id is
 * named in a NullPointerException. A root that is not a Toolbar throws ClassCastException before
 * the action button is checked.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarWithoutNavigationBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final Toolbar secondaryToolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionButton;

  /**
   * Parameter order differs from field order: subtitle, title, root, secondary toolbar, then
   * action button, and callers must pass them in this order.
   */
  public ToolbarWithoutNavigationBinding(@NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull Toolbar rootView,
      @NonNull Toolbar secondaryToolbar, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.secondaryToolbar = secondaryToolbar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithoutNavigationBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = 2131296340;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297815;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      Toolbar secondaryToolbar = (Toolbar) rootView;

      id = 2131296320;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ToolbarWithoutNavigationBinding(subtitleText, titleText, secondaryToolbar,
          secondaryToolbar, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
