/*
 * Binds a small LinearLayout that holds a scroll image and a text badge. inflate expands the
 * layout and bind fetches the two children. The IDs searched differ from the field names:
 * upperScrollButton comes from R.id.scrollButtonImage and scrollButtonBadge from
 * R.id.scrollButtonText. The root is passed twice to the constructor, so rootView and
 * scrollButtonsRoot are the same view.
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

public final class ScrollButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView upperScrollButton;

  /**
   * Same object that getRoot returns, since bind supplies the cast root for both this and
   * rootView.
   */
  @NonNull
  public final LinearLayout scrollButtonsRoot;

  @NonNull
  public final TextView scrollButtonBadge;

  /**
   * Public and free of lookups or null checks, and its first parameter is the image rather than
   * the root; only bind verifies that the views come from one inflated layout.
   */
  public ScrollButtonsLayoutBinding(@NonNull ImageView upperScrollButton,
      @NonNull LinearLayout rootView, @NonNull LinearLayout scrollButtonsRoot,
      @NonNull TextView scrollButtonBadge) {
    this.rootView = rootView;
    this.upperScrollButton = upperScrollButton;
    this.scrollButtonsRoot = scrollButtonsRoot;
    this.scrollButtonBadge = scrollButtonBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched by R.id.scrollButtonImage, not by an ID matching the field name.
      id = R.id.scrollButtonImage;
      ImageView upperScrollButton = ViewBindings.findChildViewById(rootView, id);
      if (upperScrollButton == null) {
        break missingId;
      }

      id = R.id.scrollButtonText;
      TextView scrollButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (scrollButtonBadge == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout and fills both root parameters; a root of any other
      // type throws ClassCastException.
      return new ScrollButtonsLayoutBinding(upperScrollButton, (LinearLayout) rootView,
          (LinearLayout) rootView, scrollButtonBadge);
    }
    // id is either R.id.scrollButtonImage or R.id.scrollButtonText, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
