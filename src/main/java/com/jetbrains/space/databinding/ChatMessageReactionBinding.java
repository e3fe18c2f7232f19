/*
 * Binds the chat_message_reaction layout, a FrameLayout root with a counter text, an icon and an
 * inner LinearLayout. bind looks up those three children by ID. It stores the root twice, as the
 * private rootView and as the public reaction field. A missing child aborts binding with a
 * NullPointerException naming the first absent ID.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ChatMessageReactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout main;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout reaction;

  public ChatMessageReactionBinding(@NonNull FrameLayout rootView, @NonNull TextView counter,
      @NonNull ImageView icon, @NonNull LinearLayout main, @NonNull FrameLayout reaction) {
    this.rootView = rootView;
    this.counter = counter;
    this.icon = icon;
    this.main = main;
    this.reaction = reaction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.chat_message_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageReactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // counter is bound to the count ID.
      id = R.id.count;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The root must be a FrameLayout; both casts apply to the same object, so if one fails, the
      // other would too.
      return new ChatMessageReactionBinding((FrameLayout) rootView, counter, icon, main,
          (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
