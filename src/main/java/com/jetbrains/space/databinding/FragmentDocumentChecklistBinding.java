package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a layout whose root is itself the RecyclerView, so rootView and checklistView
 * may refer to the same view.
 */
public final class FragmentDocumentChecklistBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView checklistView;

    public FragmentDocumentChecklistBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView checklistView) {
        this.rootView = rootView;
        this.checklistView = checklistView;
    }

    /**
     * Returns the RecyclerView root that the fragment attaches to its container.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
