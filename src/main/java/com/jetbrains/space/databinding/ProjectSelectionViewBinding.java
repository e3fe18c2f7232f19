/*
 * Binds a layout whose root is a single text view; bind casts the root and passes it as both
 * constructor arguments.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;

public final class ProjectSelectionViewBinding implements ViewBinding {
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView projectName;

  public ProjectSelectionViewBinding(@NonNull TextView subtitleText, @NonNull TextView projectName) {
    this.subtitleText = subtitleText;
    this.projectName = projectName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return subtitleText;
  }

  @NonNull
  public static ProjectSelectionViewBinding bind(@NonNull View rootView) {
    // Both fields therefore hold one TextView, and getRoot returns it; a root of another type
    // throws ClassCastException.
    return new ProjectSelectionViewBinding((TextView) rootView, (TextView) rootView);
  }
}
