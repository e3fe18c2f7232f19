/*
 * Binds an AvatarView and a status view that belong to a caller-supplied parent. inflate adds the
 * layout's views into that parent and then binds against it, so getRoot returns the caller's own
 * view group, not a new view.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.runtime.widgets.AvatarView;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a root view with an imageView and a status badge view.
 */
public final class MeetingStatusImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarView imageView;

  @NonNull
  public final View status;

  public MeetingStatusImageBinding(@NonNull View rootView, @NonNull AvatarView imageView,
      @NonNull View status) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.status = status;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge, so its views are inflated straight into parent, which then stands as
   * the root.
   */
  @NonNull
  public static MeetingStatusImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.meeting_status_image, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetingStatusImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search the parent's children in child order. If parent already held another child
      // with the same ID, the first match found is the one bound.
      id = R.id.imageView;
      AvatarView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so bind accepts any root type that contains both
      // views.
      return new MeetingStatusImageBinding(rootView, imageView, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
