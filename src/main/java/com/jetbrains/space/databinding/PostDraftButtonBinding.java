/*
 * Holds the root linear layout, a second linear layout for publishButtons and a label, all passed
 * in by the caller, since no bind method exists.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PostDraftButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout publishButtons;

  @NonNull
  public final TextView label;

  /**
   * The root and the publishButtons are separate linear layouts; the label sits with them.
   */
  public PostDraftButtonBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout publishButtons,
      @NonNull TextView label) {
    this.rootLayout = rootLayout;
    this.publishButtons = publishButtons;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer layout, not publishButtons, so callers attaching this binding add the
    // whole row.
    return rootLayout;
  }

}
