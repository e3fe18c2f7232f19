/*
 * Inflates a document row layout without attaching it, then binds its icon, three text labels and
 * a trailing image by ID. The two-argument inflate does all the lookups. The three-argument form
 * calls it and then adds the root to parent only if asked.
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

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final ImageView starDocument;

  @NonNull
  public final TextView nameLabel;

  public ItemDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleLabel, @NonNull TextView subtitleLabel,
      @NonNull ImageView starDocument, @NonNull TextView nameLabel) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.iconImage = iconImage;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.starDocument = starDocument;
    this.nameLabel = nameLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to parent happens only after every lookup has succeeded, so a missing view throws
    // before parent is changed. With attachToParent true, parent must be non-null, because addView
    // is called on it.
    ItemDocumentBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.rootView);
    }
    return binding;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false here, so parent, which may be null, only supplies layout parameters
    // for the inflated root.
    View rootView = inflater.inflate(2131493123, parent, false);
    int id;
    missingId: {
      // The icon and name IDs come from the app's R class. The other IDs are numeric
      // literals.
      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297265;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = 2131297404;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // This image is stored in the starDocument field through the constructor's fifth argument.
      id = 2131297675;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The view found under R.id.title becomes nameLabel. titleLabel was found earlier through a
      // numeric ID.
      id = R.id.title;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed. The same object then
      // fills both rootView and rootLayout.
      return new ItemDocumentBinding((LinearLayout) rootView, iconImage, titleLabel, subtitleLabel,
          trailingIcon, nameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
