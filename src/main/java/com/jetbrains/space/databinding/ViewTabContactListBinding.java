/*
 * Binds a LinearLayout root that holds an image and a title, both found by ID. bind casts the root
 * first, then looks up the image and the title in that order. It throws with the resource name of
 * the first one absent. The root is stored in both rootLayout and contentLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewTabContactListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView tabImage;

    /**
     * The same view as {@link #tabImage}; some callers read it under this name.
     */
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;

    /**
     * The parameter order differs from the field order: image first, then the root and content
     * layouts, then the title.
     */
    public ViewTabContactListBinding(@NonNull ImageView tabImage, @NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout, @NonNull TextView titleView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.tabImage = tabImage;
        this.iconView = tabImage;
        this.titleView = titleView;
    }

    @NonNull
    public static ViewTabContactListBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even when both children exist.
        LinearLayout linearLayout = (LinearLayout) rootView;
        int i = 2131297716;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = 2131297719;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                // The same LinearLayout fills both the root and the content parameters.
                return new ViewTabContactListBinding(imageView, linearLayout, linearLayout, textView);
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
