/*
 * Gives typed access to the five child views of R.layout.view_new_attachment_image. inflate builds
 * the tree, optionally adds it to a parent, then delegates to bind. bind resolves imageContainer,
 * preview, iconError, progressBar and removeIcon in that order and fails on the first id that has
 * no view. An instance is created only once every reference is non-null, and it keeps the root for
 * getRoot.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewNewAttachmentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView iconError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView removeIcon;

  private ViewNewAttachmentImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageContainer, @NonNull ImageView preview, @NonNull ImageView iconError,
      @NonNull ProgressBar progressBar, @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.preview = preview;
    this.iconError = iconError;
    this.progressBar = progressBar;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewAttachmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewAttachmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the addView call below; the inflater itself never attaches. A
    // true flag with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_new_attachment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewAttachmentImageBinding bind(@NonNull View rootView) {
    // Holds the most recently tried id, so the message after the labeled block names exactly the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.iconError;
      ImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed, because getRoot returns that
      // type.
      return new ViewNewAttachmentImageBinding((FrameLayout) rootView, imageContainer, preview,
          iconError, progressBar, removeIcon);
    }
    // Runs only when a break left the block early. Resources.NotFoundException would replace the
    // intended message if id were unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
