/*
 * The only constructor throws a NullPointerException, so no instance can be created; getRoot
 * returns null.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetReplyUnreadBadgeBinding implements ViewBinding {
    public WidgetReplyUnreadBadgeBinding() {
        throw null;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
