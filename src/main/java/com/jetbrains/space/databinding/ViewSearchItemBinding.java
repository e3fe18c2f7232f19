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

/**
 * Search row under a ConstraintLayout root. Nine views are checked, but only seven are kept.
 */
public final class ViewSearchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView trailingIcon;

  public ViewSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView avatar, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull CheckBox checkbox, @NonNull ImageView trailingIcon, @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.divider = divider;
    this.leadingIcon = leadingIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchItemBinding bind(@NonNull View rootView) {
    // Records the first missing child, which is reported through its resource name.
    int id;
    missingId: {
      // Both barriers must be present for bind to succeed, even though neither is stored in the
      // binding.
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
      ImageView avatar = ViewBindings.findChildViewById(rootView, 2131297588);
      if (avatar == null) {
        id = 2131297588;
        break missingId;
      }
      // The subtitle field uses id 2131297590, which ViewSearchItemWithSubtitleBinding binds as
      // detail.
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
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, 2131297604);
      if (checkbox == null) {
        id = 2131297604;
        break missingId;
      }
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, 2131297605);
      if (trailingIcon == null) {
        id = 2131297605;
        break missingId;
      }
      View divider = ViewBindings.findChildViewById(rootView, 2131297615);
      if (divider == null) {
        id = 2131297615;
        break missingId;
      }
      // The argument order must match the constructor. Several of the ImageViews could be swapped
      // without a compile error.
      return new ViewSearchItemBinding((ConstraintLayout) rootView, leadingIcon, avatar, subtitle,
          title, checkbox, trailingIcon, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
