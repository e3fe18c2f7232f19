package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentProjectBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }

}
