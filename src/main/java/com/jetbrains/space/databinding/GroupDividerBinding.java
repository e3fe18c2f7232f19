/*
 * Wraps a FrameLayout root with no child views; bind only casts the given view and throws
 * ClassCastException when it is not a FrameLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class GroupDividerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public GroupDividerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupDividerBinding bind(@NonNull View rootView) {
    // No lookup is done, so any FrameLayout is accepted whatever it contains.
    return new GroupDividerBinding((FrameLayout) rootView);
  }
}
