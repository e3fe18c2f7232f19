package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.chat.utils.InputEditText;
import circlet.android.ui.controls.FrameLayoutMaxHeight;

/**
 * Binds the new-message input layout, and every one of its child views is required.
 */
public final class ChatNewMessageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final InputEditText inputEditText;

  @NonNull
  public final FrameLayoutMaxHeight maxHeightLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The arguments are positional and stored as given, so callers must keep this exact order.
   */
  public ChatNewMessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachIcon,
      @NonNull LinearLayout inputLayout, @NonNull TextView placeholderText,
      @NonNull TextView counterText, @NonNull RecyclerView messagesList,
      @NonNull ImageView sendIcon, @NonNull ImageView emojiIcon, @NonNull View divider,
      @NonNull InputEditText inputEditText, @NonNull FrameLayoutMaxHeight maxHeightLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.attachIcon = attachIcon;
    this.inputLayout = inputLayout;
    this.placeholderText = placeholderText;
    this.counterText = counterText;
    this.messagesList = messagesList;
    this.sendIcon = sendIcon;
    this.emojiIcon = emojiIcon;
    this.divider = divider;
    this.inputEditText = inputEditText;
    this.maxHeightLayout = maxHeightLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNewMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first missing view stops the bind and names that id.
    missingId: {
      id = 2131296464;
      ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      // The root layout also serves as the input layout
      LinearLayout inputLayout = (LinearLayout) rootView;
      // Lookups use the root passed in, so the root must contain every child with its expected
      // type.
      id = 2131296912;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = 2131297198;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131297328;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = 2131297557;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = 2131297612;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = 2131297622;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297763;
      InputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = 2131297764;
      FrameLayoutMaxHeight maxHeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightLayout == null) {
        break missingId;
      }

      id = 2131297765;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and inputLayout.
      return new ChatNewMessageLayoutBinding((LinearLayout) rootView, attachIcon, inputLayout, placeholderText, counterText, messagesList, sendIcon, emojiIcon, divider, inputEditText, maxHeightLayout, scrollView);
    }
    // This runs only after a break, when id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
