package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.runtime.widgets.AvatarView;

/**
 * Holds two AvatarView references: the root and the avatar. getRoot() returns the root one.
 */
public final class WidgetReplyPictureBinding implements ViewBinding {
    @NonNull
    public final AvatarView rootView;
    @NonNull
    public final AvatarView avatar;

    /**
     * The caller decides whether both arguments are the same AvatarView, since nothing here checks
     * it.
     */
    public WidgetReplyPictureBinding(@NonNull AvatarView rootView, @NonNull AvatarView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
