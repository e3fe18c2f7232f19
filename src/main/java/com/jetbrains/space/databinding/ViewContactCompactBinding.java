/*
 * Wraps the R.layout.view_contact_compact tree: an avatar, name and status texts, icons, badges, a
 * checkbox and a nested guest tag binding under a LinearLayout root. inflate builds the tree and
 * hands it to bind. bind looks up ten children by id in a fixed order and throws, naming the first
 * one missing. container is not looked up: bind passes the root itself, so container and getRoot
 * return the same object. title is filled from name in the constructor.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.AvatarView;
import com.jetbrains.space.R;

public final class ViewContactCompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  /**
   * Held as the MessageLabelBinding returned for the view with id guestTag, not as the raw view.
   */
  @NonNull
  public final MessageLabelBinding guestTag;

  @NonNull
  public final ImageView mutedIcon;

  @NonNull
  public final ImageView scheduledMessages;

  @NonNull
  public final TextView threadRepliesCounter;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView badgeBig;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View badgeSmall;

  @NonNull
  public final CheckBox checkbox;

  /**
   * The same view as {@link #name}; some callers read it under this name.
   */
  @NonNull
  public final TextView title;

  /**
   * Takes container and rootView as separate parameters, but bind passes the same root for both.
   */
  private ViewContactCompactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AvatarView avatar, @NonNull TextView name, @NonNull MessageLabelBinding guestTag,
      @NonNull ImageView mutedIcon, @NonNull ImageView scheduledMessages,
      @NonNull TextView threadRepliesCounter, @NonNull TextView timestamp,
      @NonNull TextView badgeBig, @NonNull View badgeSmall, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.name = name;
    this.guestTag = guestTag;
    this.mutedIcon = mutedIcon;
    this.scheduledMessages = scheduledMessages;
    this.threadRepliesCounter = threadRepliesCounter;
    this.timestamp = timestamp;
    this.badgeBig = badgeBig;
    this.badgeSmall = badgeSmall;
    this.checkbox = checkbox;
    // Assigned from the name argument with no lookup of its own, so a title id plays no part in
    // bind.
    this.title = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_contact_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactCompactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so the break reports the right one. If badgeBig is
    // missing, the seven lookups before it succeed, and the message names R.id.badgeBig.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.guestTag;
      View guestTag = ViewBindings.findChildViewById(rootView, id);
      if (guestTag == null) {
        break missingId;
      }
      // The guest tag is bound only after its view is found, so its absence is reported under
      // R.id.guestTag.
      MessageLabelBinding binding_guestTag = MessageLabelBinding.bind(guestTag);

      id = R.id.mutedIcon;
      ImageView mutedIcon = ViewBindings.findChildViewById(rootView, id);
      if (mutedIcon == null) {
        break missingId;
      }

      id = R.id.scheduledMessages;
      ImageView scheduledMessages = ViewBindings.findChildViewById(rootView, id);
      if (scheduledMessages == null) {
        break missingId;
      }

      id = R.id.threadRepliesCounter;
      TextView threadRepliesCounter = ViewBindings.findChildViewById(rootView, id);
      if (threadRepliesCounter == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.badgeBig;
      TextView badgeBig = ViewBindings.findChildViewById(rootView, id);
      if (badgeBig == null) {
        break missingId;
      }

      id = R.id.badgeSmall;
      View badgeSmall = ViewBindings.findChildViewById(rootView, id);
      if (badgeSmall == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout, once as the root and once as container, so a root
      // of another type throws a ClassCastException here.
      return new ViewContactCompactBinding((LinearLayout) rootView, (LinearLayout) rootView, avatar,
          name, binding_guestTag, mutedIcon, scheduledMessages, threadRepliesCounter, timestamp,
          badgeBig, badgeSmall, checkbox);
    }
    // Resolves the remembered id to its resource name, and the exception propagates out of bind
    // and inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
