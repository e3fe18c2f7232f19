package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a separator's label and its root layout. Callers supply both views, since there is no
 * bind().
 */
public final class ViewThreadSeparatorBinding implements ViewBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final LinearLayout rootLayout;

    public ViewThreadSeparatorBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootLayout = linearLayout;
        this.labelView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
