/*
 * Collects the views of R.layout.view_avatar under a FrameLayout root: four composite pictures in
 * a LinearLayout, a single picture, a marker and a ripple mask. inflate builds the tree and passes
 * it to bind. bind checks all eight ids in order and throws, naming the first one that is absent.
 * The constructor also fills markerView from marker, so both names point at one view.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView compositePicture1;

  @NonNull
  public final ImageView compositePicture2;

  @NonNull
  public final ImageView compositePicture3;

  @NonNull
  public final ImageView compositePicture4;

  @NonNull
  public final LinearLayout compositePictureLayout;

  @NonNull
  public final ImageView marker;

  @NonNull
  public final ImageView rippleMask;

  @NonNull
  public final ImageView singlePicture;

  /**
   * The same view as {@link #marker}; some callers read it under this name.
   */
  @NonNull
  public final ImageView markerView;

  /**
   * Public, unlike the other bindings here, so callers can build one from views they supply. That
   * skips the lookups in bind, and every argument must then be non-null by the caller's own care.
   */
  public ViewAvatarBinding(@NonNull FrameLayout rootView, @NonNull ImageView compositePicture1,
      @NonNull ImageView compositePicture2, @NonNull ImageView compositePicture3,
      @NonNull ImageView compositePicture4, @NonNull LinearLayout compositePictureLayout,
      @NonNull ImageView marker, @NonNull ImageView rippleMask, @NonNull ImageView singlePicture) {
    this.rootView = rootView;
    this.compositePicture1 = compositePicture1;
    this.compositePicture2 = compositePicture2;
    this.compositePicture3 = compositePicture3;
    this.compositePicture4 = compositePicture4;
    this.compositePictureLayout = compositePictureLayout;
    this.marker = marker;
    this.rippleMask = rippleMask;
    this.singlePicture = singlePicture;
    // Set from the marker argument rather than from a separate lookup, so no id is searched for it
    // in bind.
    this.markerView = marker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView call below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvatarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view. If
    // compositePicture3 is absent, the first two pictures are found, and the message names
    // R.id.compositePicture3.
    missingId: {
      id = R.id.compositePicture1;
      ImageView compositePicture1 = ViewBindings.findChildViewById(rootView, id);
      if (compositePicture1 == null) {
        break missingId;
      }

      id = R.id.compositePicture2;
      ImageView compositePicture2 = ViewBindings.findChildViewById(rootView, id);
      if (compositePicture2 == null) {
        break missingId;
      }

      id = R.id.compositePicture3;
      ImageView compositePicture3 = ViewBindings.findChildViewById(rootView, id);
      if (compositePicture3 == null) {
        break missingId;
      }

      id = R.id.compositePicture4;
      ImageView compositePicture4 = ViewBindings.findChildViewById(rootView, id);
      if (compositePicture4 == null) {
        break missingId;
      }

      id = R.id.compositePictureLayout;
      // The container of the composite pictures is itself required; its absence fails bind even if
      // all four pictures exist.
      LinearLayout compositePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (compositePictureLayout == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.rippleMask;
      ImageView rippleMask = ViewBindings.findChildViewById(rootView, id);
      if (rippleMask == null) {
        break missingId;
      }

      id = R.id.singlePicture;
      ImageView singlePicture = ViewBindings.findChildViewById(rootView, id);
      if (singlePicture == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of any other type throws a ClassCastException here.
      return new ViewAvatarBinding((FrameLayout) rootView, compositePicture1, compositePicture2,
          compositePicture3, compositePicture4, compositePictureLayout, marker, rippleMask,
          singlePicture);
    }
    // Runs only after a break; the numeric id is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
