package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.runtime.widgets.AvatarView;
import android.widget.ImageView;
import com.jetbrains.space.R;

/**
 * Holds an entityAvatar, its initials text and a progress bar under a FrameLayout root.
 */
public final class EditItemAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AvatarView entityAvatar;

  @NonNull
  public final AppCompatTextView initialsText;

  @NonNull
  public final ProgressBar avatarProgress;

  @NonNull
  public final ImageView editAvatarButton;

  /**
   * The parameter order differs from the field order. Callers pass avatarProgress first and entityAvatar
   * last.
   */
  public EditItemAvatarBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar avatarProgress,
      @NonNull AppCompatTextView initialsText, @NonNull AvatarView entityAvatar,
      @NonNull ImageView editAvatarButton) {
    this.rootView = rootView;
    this.entityAvatar = entityAvatar;
    this.initialsText = initialsText;
    this.avatarProgress = avatarProgress;
    this.editAvatarButton = editAvatarButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up the progress bar, the initials text and the entityAvatar in that order. The first absent
   * one is reported by name.
   */
  @NonNull
  public static EditItemAvatarBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296489;
      ProgressBar avatarProgress = ViewBindings.findChildViewById(rootView, id);
      if (avatarProgress == null) {
        break missingId;
      }

      id = 2131296856;
      AppCompatTextView initialsText = ViewBindings.findChildViewById(rootView, id);
      if (initialsText == null) {
        break missingId;
      }

      id = 2131296905;
      AvatarView entityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (entityAvatar == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other root type throws ClassCastException here, after
      // every child has been found.
      id = R.id.editAvatarButton;
      ImageView editAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarButton == null) {
        break missingId;
      }

      return new EditItemAvatarBinding((FrameLayout) rootView, avatarProgress, initialsText, entityAvatar, editAvatarButton);
    }
    // id still holds the lookup that returned null when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
