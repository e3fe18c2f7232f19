/*
 * Holds a FrameLayout root and nothing else; bind casts the given view without searching for
 * children.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class GroupSpaceItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public GroupSpaceItemBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupSpaceItemBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new GroupSpaceItemBinding((FrameLayout) rootView);
  }
}
