/*
 * Wraps an inflated reviewer row, keeping its root ConstraintLayout and six child views as public
 * final fields. The static bind looks the children up by id in a fixed order. It then either
 * builds the binding or throws a NullPointerException naming the first child it could not find.
 * The constructor also stores two of the views under a second field name. As a result, actionIcon
 * and acceptedIcon, and titleText and reviewerName, always refer to the same objects.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class CodeReviewerListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView actionIcon;

  /**
   * The same view as {@link #actionIcon}; some callers read it under this name.
   */
  @NonNull
  public final ImageView acceptedIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The same view as {@link #titleText}; some callers read it under this name.
   */
  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final ImageView authorAvatar;

  /**
   * Takes seven views but fills nine fields, because two parameters are each stored twice. Callers
   * that pass views directly get the same aliasing as bind.
   */
  public CodeReviewerListItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView actionIcon,
      @NonNull ImageView statusIcon, @NonNull FrameLayout avatarContainer, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ImageView authorAvatar) {
    this.rootLayout = rootLayout;
    this.actionIcon = actionIcon;
    this.acceptedIcon = actionIcon;
    this.statusIcon = statusIcon;
    this.avatarContainer = avatarContainer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.reviewerName = titleText;
    this.authorAvatar = authorAvatar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CodeReviewerListItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    // Each lookup below sets id before searching, and any null result breaks out of this labeled
    // block. Code after the block runs only on failure, since the success path returns from inside
    // it.
    missingId: {
      // Lookups run in this order, so if both the actionIcon and the statusIcon are missing, the
      // message names the actionIcon.
      id = 2131296285;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = 2131296473;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131296496;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = 2131297518;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297520;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.authorAvatar;
      ImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException, after all six children were found.
      return new CodeReviewerListItemBinding((ConstraintLayout) rootView, actionIcon, statusIcon,
          avatarContainer, subtitleText, titleText, authorAvatar);
    }
    // Example: if the avatarContainer lookup returns null, id still holds that lookup's id, so the
    // avatarContainer's resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
