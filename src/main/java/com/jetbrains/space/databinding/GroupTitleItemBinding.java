/*
 * Binds a layout whose root is a TextView and exposes that single view as both rootView and
 * subtitleText.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class GroupTitleItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView subtitleText;

    public GroupTitleItemBinding(@NonNull TextView rootView, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupTitleItemBinding bind(@NonNull View rootView) {
    // Both fields come from one cast of the root, so a root that is not a TextView throws
    // ClassCastException, and no child lookup happens.
    return new GroupTitleItemBinding((TextView) rootView, (TextView) rootView);
  }
}
