/*
 * Binds a search row with a subtitle under a ConstraintLayout root, checking ten children by id
 * but keeping only four of them. bind walks the lookups in order inside a labeled block. When one
 * comes back null, it sets id to that id and breaks out to throw a NullPointerException with the
 * resource name. With every child present it casts the root and builds the binding, whose
 * constructor stores the profile image and the title each under two field names.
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

public final class ViewSearchItemWithSubtitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchItemProfile;

  /**
   * The same view as {@link #searchItemProfile}; some callers read it under this name.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView selectedItemCheckmark;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final TextView name;

  /**
   * searchItemProfile goes into both searchItemProfile and avatar, and title into both title and
   * name, so each pair refers to one view.
   */
  public ViewSearchItemWithSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchItemProfile, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ImageView selectedItemCheckmark) {
    this.rootView = rootView;
    this.searchItemProfile = searchItemProfile;
    this.avatar = searchItemProfile;
    this.selectedItemCheckmark = selectedItemCheckmark;
    this.subtitle = subtitle;
    this.title = title;
    this.name = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchItemWithSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same Barrier ids as ViewSearchItemBinding; here too the Barriers are checked and
      // then discarded.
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
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, 2131297587);
      if (leadingIcon == null) {
        id = 2131297587;
        break missingId;
      }
      ImageView searchItemProfile = ViewBindings.findChildViewById(rootView, 2131297588);
      if (searchItemProfile == null) {
        id = 2131297588;
        break missingId;
      }
      // This subtitle comes from a different id than the one ViewSearchItemBinding binds as
      // subtitle; that class's subtitle id is fetched next here as detail and then dropped.
      TextView subtitle = ViewBindings.findChildViewById(rootView, 2131297589);
      if (subtitle == null) {
        id = 2131297589;
        break missingId;
      }
      TextView detail = ViewBindings.findChildViewById(rootView, 2131297590);
      if (detail == null) {
        id = 2131297590;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, 2131297591);
      if (title == null) {
        id = 2131297591;
        break missingId;
      }
      // Removing this CheckBox from the layout would make bind throw, even though no field refers
      // to it.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, 2131297604);
      if (checkbox == null) {
        id = 2131297604;
        break missingId;
      }
      // The id bound here as selectedItemCheckmark is the trailingIcon id in ViewSearchItemBinding.
      ImageView selectedItemCheckmark = ViewBindings.findChildViewById(rootView, 2131297605);
      if (selectedItemCheckmark == null) {
        id = 2131297605;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, 2131297615);
      if (divider == null) {
        id = 2131297615;
        break missingId;
      }
      // Only searchItemProfile, subtitle, title and selectedItemCheckmark are passed on. The other views only gate success.
      return new ViewSearchItemWithSubtitleBinding((ConstraintLayout) rootView, searchItemProfile, subtitle,
          title, selectedItemCheckmark);
    }
    // Example: if only the divider is absent, all earlier lookups pass, id is 2131297615 at the
    // break, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
