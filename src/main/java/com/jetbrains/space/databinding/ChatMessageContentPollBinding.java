/*
 * Binds the chat_message_content_poll layout, a LinearLayout root holding the poll's buttons, an
 * answers container, an edit icon, several TextViewWithLinksFixes texts and an inner pollWidget
 * layout. inflate creates the views and passes the root to bind. bind resolves nine children by ID
 * in a fixed sequence and returns a holder of final public references, with no other state. An
 * absent ID stops binding with a NullPointerException that names it.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.TextViewWithLinksFixes;
import com.jetbrains.space.R;

public final class ChatMessageContentPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from the fifthText ID, not from an ID named actionButton.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView addOptionButton;

  @NonNull
  public final LinearLayout answersContainer;

  @NonNull
  public final TextViewWithLinksFixes answersCount;

  /**
   * Comes from the icon ID.
   */
  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextViewWithLinksFixes endDate;

  /**
   * Comes from the columnHeader ID.
   */
  @NonNull
  public final TextViewWithLinksFixes header;

  @NonNull
  public final LinearLayout pollWidget;

  @NonNull
  public final TextViewWithLinksFixes question;

  /**
   * Public constructor that stores the nine references without checks; bind is the path that
   * verifies each view exists.
   */
  public ChatMessageContentPollBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionButton, @NonNull TextView addOptionButton,
      @NonNull LinearLayout answersContainer, @NonNull TextViewWithLinksFixes answersCount,
      @NonNull ImageView editButton, @NonNull TextViewWithLinksFixes endDate,
      @NonNull TextViewWithLinksFixes header, @NonNull LinearLayout pollWidget,
      @NonNull TextViewWithLinksFixes question) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addOptionButton = addOptionButton;
    this.answersContainer = answersContainer;
    this.answersCount = answersCount;
    this.editButton = editButton;
    this.endDate = endDate;
    this.header = header;
    this.pollWidget = pollWidget;
    this.question = question;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageContentPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, there are no parent layout
    // params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageContentPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to generate layout params; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.chat_message_content_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageContentPollBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching; a null result breaks out with that ID
    // kept for the message.
    missingId: {
      id = R.id.fifthText;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.addOptionButton;
      TextView addOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (addOptionButton == null) {
        break missingId;
      }

      id = R.id.answersContainer;
      LinearLayout answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }

      id = R.id.answersCount;
      // The lookup is cast to TextViewWithLinksFixes, so a plain TextView under answersCount
      // throws ClassCastException.
      TextViewWithLinksFixes answersCount = ViewBindings.findChildViewById(rootView, id);
      if (answersCount == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextViewWithLinksFixes endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.columnHeader;
      TextViewWithLinksFixes header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pollWidget;
      LinearLayout pollWidget = ViewBindings.findChildViewById(rootView, id);
      if (pollWidget == null) {
        break missingId;
      }

      id = R.id.question;
      TextViewWithLinksFixes question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new ChatMessageContentPollBinding((LinearLayout) rootView, actionButton,
          addOptionButton, answersContainer, answersCount, editButton, endDate, header, pollWidget,
          question);
    }
    // Builds the error text from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
