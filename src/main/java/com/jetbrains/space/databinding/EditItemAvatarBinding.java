package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.runtime.widgets.AvatarView;

/**
 * Holds an avatar, its initials text and a progress bar under a FrameLayout root.
 */
public final class EditItemAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView initialsText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The parameter order differs from the field order. Callers pass progressBar first and avatar
   * last.
   */
  public EditItemAvatarBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView initialsText, @NonNull AvatarView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.initialsText = initialsText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up the progress bar, the initials text and the avatar in that order. The first absent
   * one is reported by name.
   */
  @NonNull
  public static EditItemAvatarBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296489;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131296856;
      AppCompatTextView initialsText = ViewBindings.findChildViewById(rootView, id);
      if (initialsText == null) {
        break missingId;
      }

      id = 2131296905;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other root type throws ClassCastException here, after
      // every child has been found.
      return new EditItemAvatarBinding((FrameLayout) rootView, progressBar, initialsText, avatar);
    }
    // id still holds the lookup that returned null when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
