package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * Holds a filter row. The root LinearLayout is also exposed as contentLayout.
 */
public final class FilterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View extraEndMargin;

  @NonNull
  public final ImageView chipCloseIcon;

  @NonNull
  public final ImageView chipIcon;

  @NonNull
  public final TextView labelText;

  /**
   * The parameter order differs from the field order. chipCloseIcon comes before contentLayout.
   */
  public FilterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView chipCloseIcon,
      @NonNull LinearLayout contentLayout, @NonNull ImageView chipIcon, @NonNull View extraEndMargin,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.extraEndMargin = extraEndMargin;
    this.chipCloseIcon = chipCloseIcon;
    this.chipIcon = chipIcon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Resolves four children in a fixed order. The first absent one is reported by its resource
   * name.
   */
  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131296643;
      ImageView chipCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (chipCloseIcon == null) {
        break missingId;
      }

      // The root layout doubles as the item content.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The cast above already requires a LinearLayout root, so a wrong root type fails before
      // this lookup.
      id = 2131296645;
      ImageView chipIcon = ViewBindings.findChildViewById(rootView, id);
      if (chipIcon == null) {
        break missingId;
      }

      id = 2131296923;
      View extraEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (extraEndMargin == null) {
        break missingId;
      }

      id = 2131297066;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The same LinearLayout is passed as both rootView and contentLayout.
      return new FilterItemBinding(contentLayout, chipCloseIcon, contentLayout, chipIcon, extraEndMargin,
          labelText);
    }
    // id holds the lookup that failed when a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
