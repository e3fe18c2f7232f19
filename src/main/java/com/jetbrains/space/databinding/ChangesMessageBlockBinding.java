/*
 * Holds typed references to the three child views of the changes_message_block layout: a
 * LinearLayout root with a ChatMessageView between two plain views. inflate turns the layout
 * resource into views and hands the new root to bind. bind looks up each child by ID and builds
 * the holder, and callers then read the public fields or getRoot. A missing child stops binding
 * with a NullPointerException that names the first absent ID.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.chat.messageRender.common.ChatMessageView;
import com.jetbrains.space.R;

public final class ChangesMessageBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View upperDivider;

  @NonNull
  public final ChatMessageView message;

  @NonNull
  public final View lowerDivider;

  public ChangesMessageBlockBinding(@NonNull LinearLayout rootView, @NonNull View upperDivider,
      @NonNull ChatMessageView message, @NonNull View lowerDivider) {
    this.rootView = rootView;
    this.upperDivider = upperDivider;
    this.message = message;
    this.lowerDivider = lowerDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangesMessageBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangesMessageBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are created for it; attaching happens
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.changes_message_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangesMessageBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id on the view
    // that was missing and the message below can name it.
    missingId: {
      id = R.id.childMessages;
      // The upperDivider field is bound to the childMessages ID, not to an ID of the same name.
      View upperDivider = ViewBindings.findChildViewById(rootView, id);
      if (upperDivider == null) {
        break missingId;
      }

      id = R.id.message;
      ChatMessageView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.answerPadding;
      View lowerDivider = ViewBindings.findChildViewById(rootView, id);
      if (lowerDivider == null) {
        break missingId;
      }

      return new ChangesMessageBlockBinding((LinearLayout) rootView, upperDivider, message,
          lowerDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
