/*
 * Binds a layout whose root is itself an AvatarView, so no child lookups are done and bind cannot
 * fail for a missing ID.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.runtime.widgets.AvatarView;
import com.jetbrains.space.R;

/**
 * Holds two AvatarView references: the root and the replyPicture. getRoot() returns the root one.
 */
public final class WidgetReplyPictureBinding implements ViewBinding {
    @NonNull
    public final AvatarView rootView;
    @NonNull
    public final AvatarView replyPicture;

    public WidgetReplyPictureBinding(@NonNull AvatarView rootView, @NonNull AvatarView replyPicture) {
        this.rootView = rootView;
        this.replyPicture = replyPicture;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

  @NonNull
  public static WidgetReplyPictureBinding bind(@NonNull View rootView) {
    // Both fields receive the same rootView, so replyPicture and rootView are one object; a root
    // that is not an AvatarView throws ClassCastException.
    return new WidgetReplyPictureBinding((AvatarView) rootView, (AvatarView) rootView);
  }
}
