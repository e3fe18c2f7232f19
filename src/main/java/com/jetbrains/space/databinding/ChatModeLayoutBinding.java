package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.paperdb.R;

/**
 * Binds a LinearLayout root whose own view also fills the modeLayout field.
 */
public final class ChatModeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public ChatModeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout modeLayout,
      @NonNull ImageView modeIcon, @NonNull TextView modeTitle, @NonNull ImageView icon,
      @NonNull LinearLayout itemLayout, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.modeLayout = modeLayout;
    this.modeIcon = modeIcon;
    this.modeTitle = modeTitle;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatModeLayoutBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException before any lookup if the root is not a LinearLayout.
    LinearLayout rootView_ = (LinearLayout) rootView;
    int id;
    // Each step sets id before its lookup, so on a break the message names the first view that was
    // not found.
    missingId: {
      id = 2131296662;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = 2131296983;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      // This id comes from the library's R class and not from this package's resources.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131297559;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = 2131297560;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131297704;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as modeLayout, so both fields point to
      // the same view.
      return new ChatModeLayoutBinding((LinearLayout) rootView, rootView_, modeIcon, modeTitle, icon, itemLayout, title, subtitle);
    }
    // This runs only after a break, when id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
