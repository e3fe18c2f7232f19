/*
 * Gives typed access to the views of the contact reviewer layout: the spacer, avatar, name, badge
 * and tag. Both inflate methods build the layout and pass its root to bind. bind finds every child
 * by ID in a fixed order, then either wraps them in a new instance or throws, naming the first ID
 * it could not find.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.AvatarView;
import com.jetbrains.space.R;

public final class ViewContactReviewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View upperSpace;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout badge;

  @NonNull
  public final TextView tag;

  private ViewContactReviewerBinding(@NonNull LinearLayout rootView, @NonNull View upperSpace,
      @NonNull AvatarView avatar, @NonNull TextView name, @NonNull FrameLayout badge,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.upperSpace = upperSpace;
    this.avatar = avatar;
    this.name = name;
    this.badge = badge;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactReviewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactReviewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching happens
    // below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_contact_reviewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactReviewerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried, so if the
    // avatar is missing the message names R.id.avatar.
    missingId: {
      id = R.id.upperSpace;
      View upperSpace = ViewBindings.findChildViewById(rootView, id);
      if (upperSpace == null) {
        break missingId;
      }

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

      id = R.id.badge;
      FrameLayout badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another type throws ClassCastException.
      return new ViewContactReviewerBinding((LinearLayout) rootView, upperSpace, avatar, name,
          badge, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
