package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.runtime.widgets.AvatarView;

/**
 * Binding for a root view with an avatar and a status badge view. It is built only through the
 * constructor.
 */
public final class MeetingStatusImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View statusBadge;

  public MeetingStatusImageBinding(@NonNull View rootView, @NonNull AvatarView avatar,
      @NonNull View statusBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.statusBadge = statusBadge;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
