/*
 * Holds a root view and a line view with no bind method, so callers pass both views to the
 * constructor; getRoot returns the root.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewSimpleDividerBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final View line;

    public ViewSimpleDividerBinding(@NonNull View rootView, @NonNull View line) {
        this.rootView = rootView;
        this.line = line;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
