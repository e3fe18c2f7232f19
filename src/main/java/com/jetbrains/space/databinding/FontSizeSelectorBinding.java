/*
 * Builds the font size picker, a LinearLayout holding a small icon, a Slider and a big icon, and
 * exposes those three children as final fields. Both inflate overloads end in bind, and callers
 * that already hold an inflated root can call bind directly. bind looks up each child by id and
 * either returns the filled-in object or throws if one is absent.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.jetbrains.space.R;

public final class FontSizeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconSmall;

  @NonNull
  public final Slider slider;

  @NonNull
  public final ImageView iconBig;

  private FontSizeSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconSmall,
      @NonNull Slider slider, @NonNull ImageView iconBig) {
    this.rootView = rootView;
    this.iconSmall = iconSmall;
    this.slider = slider;
    this.iconBig = iconBig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontSizeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontSizeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself (third argument false), so parent only supplies
    // layout params; attaching is done just below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.font_size_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSizeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so breaking out of this labelled block
    // leaves id holding the first missing view. The order is small icon, slider, then big icon.
    missingId: {
      id = R.id.iconSmall;
      ImageView iconSmall = ViewBindings.findChildViewById(rootView, id);
      if (iconSmall == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.iconBig;
      ImageView iconBig = ViewBindings.findChildViewById(rootView, id);
      if (iconBig == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than the missing-view error.
      return new FontSizeSelectorBinding((LinearLayout) rootView, iconSmall, slider, iconBig);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
