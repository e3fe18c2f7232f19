/*
 * Binds a color picker by finding its FlexboxLayout colorsContainer child under the given root,
 * and keeps the root as a plain View.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewColorPickerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FlexboxLayout colorsContainer;

  public ViewColorPickerBinding(@NonNull View rootView, @NonNull FlexboxLayout colorsContainer) {
    this.rootView = rootView;
    this.colorsContainer = colorsContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colorsContainer;
      FlexboxLayout colorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorsContainer == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type works as long as it holds
      // colorsContainer; otherwise the throw below names that id.
      return new ViewColorPickerBinding(rootView, colorsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
