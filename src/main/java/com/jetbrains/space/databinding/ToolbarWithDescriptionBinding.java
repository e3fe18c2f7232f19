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
  public final ImageView chevron;

  @NonNull
  public final MessageLabelBinding guestTag;

  @NonNull
  public final TextView toolbarDescription;

  /**
   * The same view as {@link #toolbarDescription}; some callers read it under this name.
   */
  @NonNull
  public final TextView toolbarSubtitle;

  /**
   * The same view as {@link #toolbarDescription}; some callers read it under this name.
   */
  @NonNull
  public final TextView boardDescription;

  /**
   * The same view as {@link #toolbarDescription}; some callers read it under this name.
   */
  @NonNull
  public final TextView descriptionText;

  /**
   * The same view as {@link #toolbarDescription}; some callers read it under this name.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AvatarView toolbarPicture;

  /**
   * The same view as {@link #toolbarPicture}; some callers read it under this name.
   */
  @NonNull
  public final AvatarView toolbarAvatar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The same view as {@link #toolbarTitle}; some callers read it under this name.
   */
  @NonNull
  public final TextView boardTitle;

  /**
   * The same view as {@link #toolbarTitle}; some callers read it under this name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The same view as {@link #toolbarTitle}; some callers read it under this name.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarWithDescription;

  public ToolbarWithDescriptionBinding(@NonNull AppBarLayout rootView, @NonNull ImageView chevron,
      @NonNull MessageLabelBinding guestTag, @NonNull TextView toolbarDescription,
      @NonNull AvatarView toolbarPicture, @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarWithDescription) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.guestTag = guestTag;
    this.toolbarDescription = toolbarDescription;
    this.toolbarSubtitle = toolbarDescription;
    this.boardDescription = toolbarDescription;
    this.descriptionText = toolbarDescription;
    this.subtitle = toolbarDescription;
    this.toolbarPicture = toolbarPicture;
    this.toolbarAvatar = toolbarPicture;
    this.toolbarTitle = toolbarTitle;
    this.boardTitle = toolbarTitle;
    this.titleText = toolbarTitle;
    this.title = toolbarTitle;
    this.toolbarWithDescription = toolbarWithDescription;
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
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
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
      MessageLabelBinding guestTag = new MessageLabelBinding(messageLabelTextView);

      id = 2131297832;
      TextView toolbarDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDescription == null) {
        break missingId;
      }

      id = 2131297834;
      AvatarView toolbarPicture = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPicture == null) {
        break missingId;
      }

      id = 2131297838;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = 2131297839;
      Toolbar toolbarWithDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithDescription == null) {
        break missingId;
      }

      // All seven views must be present. The first id that is missing, in the order above, is the
      // one named in the exception.
      return new ToolbarWithDescriptionBinding(appBarLayout, chevron, guestTag,
          toolbarDescription, toolbarPicture, toolbarTitle, toolbarWithDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
