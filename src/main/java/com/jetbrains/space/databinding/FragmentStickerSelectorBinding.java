package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.settings.SearchComponent;

/**
 * Holds the sticker selector's search field and sticker list under a LinearLayout root.
 */
public final class FragmentStickerSelectorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SearchComponent searchComponent;

    @NonNull
    public final RecyclerView stickerList;

    public FragmentStickerSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull SearchComponent searchComponent, @NonNull RecyclerView stickerList) {
        this.rootView = rootView;
        this.searchComponent = searchComponent;
        this.stickerList = stickerList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
