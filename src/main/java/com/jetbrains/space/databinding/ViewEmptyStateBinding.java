/*
 * Gives typed access to the image, label and button of the empty-state layout. Its inflate puts
 * the layout into a required parent, attaching it there, and then binds that parent, so the
 * binding's root is the caller's container rather than a newly created view. bind looks up the
 * three children by ID and throws, naming the first one absent.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView emptyStateButton;

  /**
   * The same view as {@link #labelView}; some callers read it under this name.
   */
  @NonNull
  public final TextView emptyStateText;

  private ViewEmptyStateBinding(@NonNull View rootView, @NonNull ImageView emptyStateImage,
      @NonNull TextView labelView, @NonNull TextView emptyStateButton) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.labelView = labelView;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateText = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before any inflating, with a NullPointerException whose message is
    // just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the children are then found by
    // searching the parent itself. Calling this twice on one parent adds the layout twice.
    inflater.inflate(R.layout.view_empty_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyStateImage;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.emptyStateButton;
      TextView emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any view containing the three IDs can be
      // bound.
      return new ViewEmptyStateBinding(rootView, emptyStateImage, labelView, emptyStateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
