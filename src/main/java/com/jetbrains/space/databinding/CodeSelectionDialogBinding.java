package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a dialog whose root is a CardView. It has only a constructor and no bind method.
 */
public final class CodeSelectionDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView labelText;

  /**
   * Both views are taken as given and stored without any lookup or check.
   */
  public CodeSelectionDialogBinding(@NonNull CardView rootView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
