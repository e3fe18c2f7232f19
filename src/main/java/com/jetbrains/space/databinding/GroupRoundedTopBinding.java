/*
 * Wraps a FrameLayout root with no children; bind performs a single cast and no ID lookups.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class GroupRoundedTopBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public GroupRoundedTopBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupRoundedTopBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException; contents are never inspected.
    return new GroupRoundedTopBinding((FrameLayout) rootView);
  }
}
