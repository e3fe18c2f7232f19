/*
 * Turns an inflated chat-mode layout into typed view references. bind casts the root to
 * LinearLayout, then fetches seven children one after another with ViewBindings.findChildViewById,
 * keeping the ID being fetched in id. The first child that comes back null ends the search, and
 * the method throws a NullPointerException naming that ID. Otherwise all views go to the
 * constructor, which also fills the alias fields.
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

/**
 * Binds a LinearLayout root whose own view also fills the chatModeView field.
 */
public final class ChatModeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatModeView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView modeTitle;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final LinearLayout scheduledTimeButton;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView subtitle;

  /**
   * The same view as {@link #subtitle}; some callers read it under this name.
   */
  @NonNull
  public final TextView modeDescription;

  @NonNull
  public final ImageView checkIcon;

  /**
   * Stores each argument without checking it; only bind verifies that the children exist before
   * calling this.
   */
  public ChatModeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatModeView,
      @NonNull ImageView closeButton, @NonNull TextView modeTitle, @NonNull ImageView modeIcon,
      @NonNull LinearLayout scheduledTimeButton, @NonNull TextView itemTitle, @NonNull TextView subtitle,
      @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.chatModeView = chatModeView;
    this.closeButton = closeButton;
    this.modeTitle = modeTitle;
    this.modeIcon = modeIcon;
    this.scheduledTimeButton = scheduledTimeButton;
    this.itemTitle = itemTitle;
    this.subtitle = subtitle;
    this.modeDescription = subtitle;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatModeLayoutBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type throws ClassCastException
    // instead of the missing-view error.
    LinearLayout rootView_ = (LinearLayout) rootView;
    // Holds the ID of the lookup in progress; after a break it still names the child that was not
    // found.
    int id;
    missingId: {
      id = 2131296662;
      // Lookups run in this fixed order, so if several children are missing, only the earliest one
      // here is reported.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131296983;
      TextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = 2131297559;
      LinearLayout scheduledTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTimeButton == null) {
        break missingId;
      }

      id = 2131297560;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = 2131297704;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as chatModeView, so both fields point to
      // the same view.
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      return new ChatModeLayoutBinding((LinearLayout) rootView, rootView_, closeButton, modeTitle, modeIcon, scheduledTimeButton, itemTitle, subtitle, checkIcon);
    }
    // Reached only by a break: if, say, subtitle is absent, id still holds the subtitle ID, and
    // getResourceName turns it into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
