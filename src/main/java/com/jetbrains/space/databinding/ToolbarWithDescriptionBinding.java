package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.runtime.widgets.AvatarView;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarWithDescriptionBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MessageLabelBinding messageLabel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarWithDescriptionBinding(@NonNull AppBarLayout rootView, @NonNull ImageView icon,
      @NonNull MessageLabelBinding messageLabel, @NonNull TextView descriptionText,
      @NonNull AvatarView avatar, @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.icon = icon;
    this.messageLabel = messageLabel;
    this.descriptionText = descriptionText;
    this.avatar = avatar;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root view's id is never checked; only its type matters.
   */
  @NonNull
  public static ToolbarWithDescriptionBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a wrong root type throws ClassCastException before
    // any missing view is reported.
    AppBarLayout appBarLayout = (AppBarLayout) rootView;
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = 2131296641;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The subtitle layout is required to exist, but it is not stored in the binding. Removing it
      // from the layout still makes bind throw.
      id = 2131296802;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      // The message label must be a plain TextView, because it is wrapped directly as the root of
      // MessageLabelBinding.
      id = 2131296980;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      TextView messageLabelTextView = (TextView) view;
      MessageLabelBinding messageLabel = new MessageLabelBinding(messageLabelTextView);

      id = 2131297832;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131297834;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131297838;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297839;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All seven views must be present. The first id that is missing, in the order above, is the
      // one named in the exception.
      return new ToolbarWithDescriptionBinding(appBarLayout, icon, messageLabel,
          descriptionText, avatar, titleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
