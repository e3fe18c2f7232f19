/*
 * Gives typed access to the avatar, online image, title and subtitle of a mention suggestion row.
 * Inflating builds the layout and hands its root to bind, which looks up the four children by ID
 * in order. It builds an instance only when all four are present and otherwise throws with the
 * first missing ID.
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
import circlet.android.runtime.widgets.AvatarView;
import com.jetbrains.space.R;

public final class ViewMentionSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView icon;

  @NonNull
  public final ImageView online;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ViewMentionSuggestionBinding(@NonNull LinearLayout rootView, @NonNull AvatarView icon,
      @NonNull ImageView online, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.online = online;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMentionSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMentionSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params. The addView below
    // attaches when requested and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_mention_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMentionSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // The icon lookup expects an AvatarView, so a view with that ID but of another type fails at
    // the assignment with ClassCastException. A missing view breaks out with id set, for example
    // to R.id.online if the image is absent.
    missingId: {
      id = R.id.icon;
      AvatarView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.online;
      ImageView online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ViewMentionSuggestionBinding((LinearLayout) rootView, icon, online, title,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
