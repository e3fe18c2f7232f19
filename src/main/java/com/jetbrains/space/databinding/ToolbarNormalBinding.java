package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ToolbarNormalBinding implements ViewBinding {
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
  public final TextView toolbarTitle;

  /**
   * The same view as {@link #titleText}; some callers read it under this name.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView actionButton;

  /**
   * The root and toolbar are separate parameters, but bind passes the same Toolbar object
   * for both.
   */
  public ToolbarNormalBinding(@NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull Toolbar rootView, @NonNull Toolbar toolbar, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbarTitle = titleText;
    this.title = titleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarNormalBinding bind(@NonNull View rootView) {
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

      // The root is cast only after both text lookups succeed, so a missing id is reported before
      // any wrong root type.
      Toolbar toolbar = (Toolbar) rootView;

      // The same Toolbar is passed as both root and secondary toolbar, so the two fields always
      // refer to one object.
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ToolbarNormalBinding(subtitleText, titleText, toolbar, toolbar, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
