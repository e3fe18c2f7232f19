/*
 * Gives typed access to the views of an existing-attachment row: a download frame, icon
 * background, file icon and progress bar, the title and file size texts, and a menu button and
 * menu icon. Inflating builds the layout and hands the root to bind, which resolves all eight
 * children by ID in a fixed order. The first ID that resolves to nothing stops the lookups and
 * produces a NullPointerException naming it. Only when all eight are found is an instance built,
 * with the root cast to FrameLayout.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewExistingAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout downloadFrame;

  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final FrameLayout menuButton;

  @NonNull
  public final ImageView menuIcon;

  private ViewExistingAttachmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout downloadFrame, @NonNull FrameLayout iconBackground,
      @NonNull ImageView fileIcon, @NonNull ProgressBar downloadProgressBar,
      @NonNull TextView title, @NonNull TextView fileSize, @NonNull FrameLayout menuButton,
      @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.downloadFrame = downloadFrame;
    this.iconBackground = iconBackground;
    this.fileIcon = fileIcon;
    this.downloadProgressBar = downloadProgressBar;
    this.title = title;
    this.fileSize = fileSize;
    this.menuButton = menuButton;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExistingAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExistingAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so layout params come from the parent without adding the
    // view. addView below attaches it only on request and throws if parent is null.
    View root = inflater.inflate(R.layout.view_existing_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExistingAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so after a break id still names the failed
    // view. For example, a layout without the menu icon gets through seven lookups and reports
    // R.id.menuIcon.
    missingId: {
      id = R.id.downloadFrame;
      LinearLayout downloadFrame = ViewBindings.findChildViewById(rootView, id);
      if (downloadFrame == null) {
        break missingId;
      }

      id = R.id.iconBackground;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.menuButton;
      FrameLayout menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, even after all
      // lookups succeeded.
      return new ViewExistingAttachmentBinding((FrameLayout) rootView, downloadFrame,
          iconBackground, fileIcon, downloadProgressBar, title, fileSize, menuButton, menuIcon);
    }
    // The message gives the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
