package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ToolbarDefaultBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The same view as {@link #titleText}; some callers read it under this name.
   */
  @NonNull
  public final TextView titleView;

  /**
   * The same view as {@link #titleText}; some callers read it under this name.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView doneButton;

  /**
   * The root and toolbar are separate parameters, but bind passes the same Toolbar object
   * for both.
   */
  public ToolbarDefaultBinding(@NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull Toolbar rootView, @NonNull Toolbar toolbar, @NonNull TextView doneButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.titleView = titleText;
    this.title = titleText;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDefaultBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = 2131296340;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root view itself serves as the secondary toolbar. A root that is not a Toolbar throws
      // ClassCastException here, after the subtitle lookup has already passed.
      Toolbar toolbar = (Toolbar) rootView;

      id = 2131297838;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Passing the same Toolbar twice makes rootView and toolbar the same object.
      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      return new ToolbarDefaultBinding(subtitleText, titleText, toolbar,
          toolbar, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
