/*
 * Holds typed references to a contact row: a leading image, its text and a trailing action image,
 * all under a LinearLayout root. inflate expands the layout and hands the new root to bind. bind
 * looks up the three children by ID in turn and fails fast, naming the first one it cannot find.
 * Once built, the binding exposes those views as final public fields and the root through getRoot.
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
import com.jetbrains.space.R;

public final class ProfileItemContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final ImageView actionButton;

  private ProfileItemContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactIcon,
      @NonNull TextView contactText, @NonNull ImageView actionButton) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactText = contactText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here; attaching is done explicitly afterwards,
    // so bind receives the same root whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.profile_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order contactIcon, contactText, actionButton. If both the text and the
    // button are absent, only contactText is reported, because the block exits at the first null.
    missingId: {
      id = R.id.contactIcon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactText;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Every argument is non-null at this point, since each failed lookup leaves the block before
      // reaching the constructor; the root cast still assumes a LinearLayout.
      return new ProfileItemContactBinding((LinearLayout) rootView, contactIcon, contactText,
          actionButton);
    }
    // Reached only through a break, so id names exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
