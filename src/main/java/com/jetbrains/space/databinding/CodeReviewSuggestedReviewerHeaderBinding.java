/*
 * Binds a suggested-reviewer header made of two icons and a title under a LinearLayout root. bind
 * looks them up in order and throws a NullPointerException naming the first missing one. The
 * constructor then writes the root into rootView and rootLayout, and the title into title and
 * titleText.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

public final class CodeReviewSuggestedReviewerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Four arguments fill six fields, as two of them are aliases; no argument is checked here.
   */
  public CodeReviewSuggestedReviewerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.iconView = iconView;
    this.icon = icon;
    this.title = title;
    this.titleText = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewSuggestedReviewerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iconView and icon are looked up under different IDs, so they are two distinct views even
      // though both are ImageViews.
      id = 2131296641;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after all three lookups, so missing children are reported before a wrong
      // root type.
      return new CodeReviewSuggestedReviewerHeaderBinding((LinearLayout) rootView, iconView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
