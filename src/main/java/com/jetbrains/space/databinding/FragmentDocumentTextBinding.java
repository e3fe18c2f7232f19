package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a scrolling root and the single TextView it wraps.
 */
public final class FragmentDocumentTextBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView textView;

    public FragmentDocumentTextBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * Returns the NestedScrollView, not the inner textView, so the whole layout scrolls.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
