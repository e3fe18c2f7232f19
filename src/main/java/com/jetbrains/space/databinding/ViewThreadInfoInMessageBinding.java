package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the name and time text views of a thread-info row. Callers supply the views directly,
 * since there is no bind().
 */
public final class ViewThreadInfoInMessageBinding implements ViewBinding {
    @NonNull
    public final TextView nameView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView timeView;

    public ViewThreadInfoInMessageBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = linearLayout;
        this.nameView = textView;
        this.timeView = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
