/*
 * Binds a search result row under a ConstraintLayout root. bind resolves nine children by id in a
 * fixed order: two Barriers, two ImageViews, two TextViews, a CheckBox, another ImageView and a
 * plain View. It stops at the first null and throws a NullPointerException with that id's resource
 * name. Only when all nine exist does it cast the root and build the binding; the Barriers are
 * checked but not kept, and the title view is published twice, as title and as name.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchItemProfile;

  @NonNull
  public final CheckBox selectedItemCheckbox;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView searchItemIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selectedItemCheckmark;

  /**
   * Parameters run icon, profile, subtitle, title, checkbox, checkmark, separator, unlike the
   * field order. searchItemIcon and searchItemProfile share the ImageView type, as do subtitle and
   * title, so swapping either pair compiles but puts views in the wrong fields.
   */
  public ViewSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView searchItemIcon,
      @NonNull ImageView searchItemProfile, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull CheckBox selectedItemCheckbox, @NonNull ImageView selectedItemCheckmark, @NonNull View separator) {
    this.rootView = rootView;
    this.searchItemProfile = searchItemProfile;
    this.selectedItemCheckbox = selectedItemCheckbox;
    this.separator = separator;
    this.searchItemIcon = searchItemIcon;
    this.subtitle = subtitle;
    this.title = title;
    // name aliases title, so text set through either field shows in the same view.
    this.name = title;
    this.selectedItemCheckmark = selectedItemCheckmark;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is only a presence check: it is not passed to the constructor, yet its absence
      // still makes bind throw.
      Barrier firstBarrier = ViewBindings.findChildViewById(rootView, 2131297005);
      if (firstBarrier == null) {
        id = 2131297005;
        break missingId;
      }
      Barrier secondBarrier = ViewBindings.findChildViewById(rootView, 2131297125);
      if (secondBarrier == null) {
        id = 2131297125;
        break missingId;
      }
      ImageView searchItemIcon = ViewBindings.findChildViewById(rootView, 2131297587);
      if (searchItemIcon == null) {
        id = 2131297587;
        break missingId;
      }
      ImageView searchItemProfile = ViewBindings.findChildViewById(rootView, 2131297588);
      if (searchItemProfile == null) {
        id = 2131297588;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, 2131297590);
      if (subtitle == null) {
        id = 2131297590;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, 2131297591);
      if (title == null) {
        id = 2131297591;
        break missingId;
      }
      CheckBox selectedItemCheckbox = ViewBindings.findChildViewById(rootView, 2131297604);
      if (selectedItemCheckbox == null) {
        id = 2131297604;
        break missingId;
      }
      ImageView selectedItemCheckmark = ViewBindings.findChildViewById(rootView, 2131297605);
      if (selectedItemCheckmark == null) {
        id = 2131297605;
        break missingId;
      }
      View separator = ViewBindings.findChildViewById(rootView, 2131297615);
      if (separator == null) {
        id = 2131297615;
        break missingId;
      }
      // The root cast to ConstraintLayout runs last, so every missing child is reported before a
      // root of the wrong type can raise ClassCastException.
      return new ViewSearchItemBinding((ConstraintLayout) rootView, searchItemIcon, searchItemProfile, subtitle,
          title, selectedItemCheckbox, selectedItemCheckmark, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
