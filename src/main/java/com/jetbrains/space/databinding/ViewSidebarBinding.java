/*
 * Wraps a LinearLayout root and two of its children, found by ID, as final fields. bind looks up
 * one child by a numeric ID and then the icon by R.id.icon. It builds the binding only when both
 * are found; otherwise it throws a NullPointerException with the resource name of the first
 * missing ID. The constructor stores that one looked-up child in three fields.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

public final class ViewSidebarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View divider;

    /**
     * The same view as {@link #divider}; some callers read it under this name.
     */
    @NonNull
    public final View line;

    /**
     * The same view as {@link #divider}; some callers read it under this name.
     */
    @NonNull
    public final View bar;
    @NonNull
    public final ImageView icon;

    public ViewSidebarBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull ImageView imageView) {
        this.rootLayout = linearLayout;
        this.divider = view;
        this.line = view;
        this.bar = view;
        this.icon = imageView;
    }

    @NonNull
    public static ViewSidebarBinding bind(@NonNull View rootView) {
        // i always holds the ID of the lookup being tried, so a failed lookup leaves the exception
        // message naming that ID.
        int i = 2131296500;
        View findViewById = ViewBindings.findChildViewById(rootView, i);
        if (findViewById != null) {
            i = R.id.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (imageView != null) {
                // The root is cast only after both children are found, so a root that is not a
                // LinearLayout throws ClassCastException here and not earlier.
                return new ViewSidebarBinding((LinearLayout) rootView, findViewById, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
