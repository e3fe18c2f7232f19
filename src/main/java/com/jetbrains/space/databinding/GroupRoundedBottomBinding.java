/*
 * Binds a layout whose only content is its FrameLayout root; bind casts the given view and checks
 * no children.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class GroupRoundedBottomBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public GroupRoundedBottomBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupRoundedBottomBinding bind(@NonNull View rootView) {
    // A view that is not a FrameLayout throws ClassCastException here.
    return new GroupRoundedBottomBinding((FrameLayout) rootView);
  }
}
