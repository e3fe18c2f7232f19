/*
 * Binds a title line under a ConstraintLayout root. bind looks up views by id, wraps the label in
 * a nested MessageLabelBinding and passes everything to the constructor, which stores the name
 * TextView twice, as name and title. The first null lookup stops the chain, and the final throw
 * names its id.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a contact row's title line: the title, subtitle, counter, the two icons, a badgeSmall and a
 * nested label binding.
 */
public final class ViewContactTitleLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeBig;

  /**
   * Typed as a plain View, so callers get no TextView or ImageView methods through it without a
   * cast.
   */
  @NonNull
  public final View badgeSmall;

  /**
   * Built in bind by wrapping the label view that was found, which must be a TextView, rather than
   * by searching an included layout for children.
   */
  @NonNull
  public final MessageLabelBinding guestTag;

  @NonNull
  public final ImageView mutedIcon;

  @NonNull
  public final TextView name;

  /**
   * The same view as {@link #name}; some callers read it under this name.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView scheduledMessages;

  @NonNull
  public final TextView timestamp;

  public ViewContactTitleLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeBig, @NonNull View badgeSmall,
      @NonNull MessageLabelBinding guestTag, @NonNull ImageView mutedIcon,
      @NonNull TextView name, @NonNull ImageView scheduledMessages,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.badgeBig = badgeBig;
    this.badgeSmall = badgeSmall;
    this.guestTag = guestTag;
    this.mutedIcon = mutedIcon;
    this.name = name;
    this.title = name;
    this.scheduledMessages = scheduledMessages;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactTitleLineBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and each nested if moves it on only after the previous
    // view is found. For example, a missing mutedIcon leaves 2131297304 here for the error
    // message.
    int id = 2131296498;
    TextView badgeBig = ViewBindings.findChildViewById(rootView, id);
    if (badgeBig != null) {
      id = 2131296499;
      View badgeSmall = ViewBindings.findChildViewById(rootView, id);
      if (badgeSmall != null) {
        id = 2131296980;
        View label = ViewBindings.findChildViewById(rootView, id);
        if (label != null) {
          // The label view is cast to TextView here; a view of any other type throws
          // ClassCastException instead of the missing-view exception.
          MessageLabelBinding guestTag = new MessageLabelBinding((TextView) label);
          id = 2131297304;
          ImageView mutedIcon = ViewBindings.findChildViewById(rootView, id);
          if (mutedIcon != null) {
            id = 2131297305;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
              id = 2131297557;
              ImageView scheduledMessages = ViewBindings.findChildViewById(rootView, id);
              if (scheduledMessages != null) {
                id = 2131297656;
                // This child must exist, but it is not kept in any field.
                if (ViewBindings.findChildViewById(rootView, id) != null) {
                  id = 2131297803;
                  TextView timestamp = ViewBindings.findChildViewById(rootView, id);
                  if (timestamp != null) {
                    return new ViewContactTitleLineBinding((ConstraintLayout) rootView, badgeBig, badgeSmall, guestTag, mutedIcon, name, scheduledMessages, timestamp);
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
