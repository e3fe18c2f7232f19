/*
 * Binds a contact row's last-message container. bind finds a description TextView and a pin
 * ImageView under a LinearLayout root and passes them to the constructor, pin first; the
 * constructor also stores the description under messageText.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewContactLastMessageContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * The same view as {@link #description}; some callers read it under this name.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView pinIcon;

  /**
   * The constructor takes pinIcon first, unlike the field order, so positional callers must keep
   * this argument order.
   */
  public ViewContactLastMessageContainerBinding(@NonNull ImageView pinIcon,
      @NonNull LinearLayout rootView, @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
    this.messageText = description;
    this.pinIcon = pinIcon;
  }

  @NonNull
  public static ViewContactLastMessageContainerBinding bind(@NonNull View rootView) {
    // id starts at the description lookup and moves on only after that view is found, so the error
    // names whichever lookup returned null. For example, with description present and pin missing,
    // it names 2131297414.
    int id = 2131296800;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description != null) {
      // The root is cast only after the description check, so a root of the wrong type without a
      // description reports the missing id rather than a ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;
      id = 2131297414;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon != null) {
        return new ViewContactLastMessageContainerBinding(pinIcon, rootView_, description);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
