/*
 * Binds the new-message input layout, whose root LinearLayout also acts as the input row. bind
 * fetches ten children in a fixed order, with the root cast between the first and second lookups.
 * On the first miss it throws a NullPointerException carrying the resource name of that ID. The
 * constructor then spreads the found views over the fields, writing some into two or three alias
 * fields, so callers using any of those names reach the same object.
 */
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

public final class ChatNewMessageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentButton;

  @NonNull
  public final LinearLayout chatNewMessageRoot;

  /**
   * The same view as {@link #chatNewMessageRoot}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView counterText;

  /**
   * The same view as {@link #counterText}; some callers read it under this name.
   */
  @NonNull
  public final TextView maximumCountWarning;

  /**
   * The same view as {@link #counterText}; some callers read it under this name.
   */
  @NonNull
  public final TextView symbolsCountText;

  @NonNull
  public final RecyclerView newMessageAttachments;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final View divider;

  @NonNull
  public final InputEditText textInput;

  /**
   * The same view as {@link #textInput}; some callers read it under this name.
   */
  @NonNull
  public final InputEditText messageInput;

  /**
   * The same view as {@link #textInput}; some callers read it under this name.
   */
  @NonNull
  public final InputEditText inputEditText;

  @NonNull
  public final FrameLayoutMaxHeight maxHeightLayout;

  /**
   * The same view as {@link #maxHeightLayout}; some callers read it under this name.
   */
  @NonNull
  public final FrameLayoutMaxHeight messageInputContainer;

  @NonNull
  public final ScrollView textInputScroll;

  /**
   * Takes twelve arguments but fills eighteen fields; no argument is checked, so callers other
   * than bind must supply non-null views themselves.
   */
  public ChatNewMessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachmentButton,
      @NonNull LinearLayout chatNewMessageRoot, @NonNull TextView placeholderText,
      @NonNull TextView counterText, @NonNull RecyclerView newMessageAttachments,
      @NonNull ImageView sendIcon, @NonNull ImageView sendButton, @NonNull View divider,
      @NonNull InputEditText textInput, @NonNull FrameLayoutMaxHeight maxHeightLayout,
      @NonNull ScrollView textInputScroll) {
    this.rootView = rootView;
    this.attachmentButton = attachmentButton;
    this.chatNewMessageRoot = chatNewMessageRoot;
    this.rootLayout = chatNewMessageRoot;
    this.placeholderText = placeholderText;
    this.counterText = counterText;
    this.maximumCountWarning = counterText;
    this.symbolsCountText = counterText;
    this.newMessageAttachments = newMessageAttachments;
    this.sendIcon = sendIcon;
    this.sendButton = sendButton;
    this.divider = divider;
    // textInput is written here and into the two fields after it, so replacing the text field
    // means changing only this one argument.
    this.textInput = textInput;
    this.messageInput = textInput;
    this.inputEditText = textInput;
    this.maxHeightLayout = maxHeightLayout;
    this.messageInputContainer = maxHeightLayout;
    this.textInputScroll = textInputScroll;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNewMessageLayoutBinding bind(@NonNull View rootView) {
    // id tracks the child being looked up, so a break out of the block below leaves the failing ID
    // for the error message.
    int id;
    missingId: {
      // The attachment button is checked before the root cast, so a missing button is reported
      // even when the root is not a LinearLayout.
      id = 2131296464;
      ImageView attachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButton == null) {
        break missingId;
      }

      // The root layout also serves as the input layout
      LinearLayout chatNewMessageRoot = (LinearLayout) rootView;
      // By this point the root cast has succeeded; a root that is not a LinearLayout throws
      // ClassCastException after the attachment button is found and before this lookup.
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
      RecyclerView newMessageAttachments = ViewBindings.findChildViewById(rootView, id);
      if (newMessageAttachments == null) {
        break missingId;
      }

      id = 2131297557;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = 2131297612;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = 2131297622;
      // The divider is requested as a plain View, so any view type with this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297763;
      // The expected type comes from the assignment target; a view of another class under this ID
      // throws ClassCastException instead of the missing-view error.
      InputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = 2131297764;
      FrameLayoutMaxHeight maxHeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightLayout == null) {
        break missingId;
      }

      id = 2131297765;
      ScrollView textInputScroll = ViewBindings.findChildViewById(rootView, id);
      if (textInputScroll == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and chatNewMessageRoot.
      return new ChatNewMessageLayoutBinding((LinearLayout) rootView, attachmentButton, chatNewMessageRoot, placeholderText, counterText, newMessageAttachments, sendIcon, sendButton, divider, textInput, maxHeightLayout, textInputScroll);
    }
    // Runs only after a break; for example, when textInputScroll is the one missing, id still
    // holds its ID, which getResourceName converts for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
