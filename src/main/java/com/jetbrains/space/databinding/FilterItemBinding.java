package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a filter row. The root LinearLayout is also exposed as itemContent.
 */
public final class FilterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView sideIcon;

  @NonNull
  public final ImageView sideIconBtn;

  @NonNull
  public final TextView textLabel;

  /**
   * The parameter order differs from the field order. sideIcon comes before itemContent.
   */
  public FilterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView sideIcon,
      @NonNull LinearLayout itemContent, @NonNull ImageView sideIconBtn, @NonNull View separator,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.separator = separator;
    this.sideIcon = sideIcon;
    this.sideIconBtn = sideIconBtn;
    this.textLabel = textLabel;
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
      ImageView sideIcon = ViewBindings.findChildViewById(rootView, id);
      if (sideIcon == null) {
        break missingId;
      }

      // The root layout doubles as the item content.
      LinearLayout itemContent = (LinearLayout) rootView;

      // The cast above already requires a LinearLayout root, so a wrong root type fails before
      // this lookup.
      id = 2131296645;
      ImageView sideIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (sideIconBtn == null) {
        break missingId;
      }

      id = 2131296923;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131297066;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The same LinearLayout is passed as both rootView and itemContent.
      return new FilterItemBinding(itemContent, sideIcon, itemContent, sideIconBtn, separator,
          textLabel);
    }
    // id holds the lookup that failed when a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
