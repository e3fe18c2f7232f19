package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the status name editor layout; only rootView and nameInput are kept as
 * fields.
 */
public final class ViewChangeStatusNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameInput;

  /**
   * iconView and rootLayout are accepted so the constructor matches the layout, but neither is
   * stored.
   */
  public ViewChangeStatusNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull EditText nameInput, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.nameInput = nameInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
