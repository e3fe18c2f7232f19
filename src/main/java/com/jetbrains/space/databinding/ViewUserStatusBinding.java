/*
 * Binds the user status panel, R.layout.view_user_status, into final typed fields. inflate creates
 * the tree and passes its root to bind. bind resolves twelve child views in a fixed order and
 * fails on the first missing id. One entry, timeConstraintDivider, is not kept as a raw view: it
 * is passed to ViewDividerBinding.bind, and the returned binding is stored. An instance is
 * constructed only after every lookup, including that nested bind call, has returned, and getRoot
 * returns the LinearLayout containing them all.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewUserStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusHint;

  @NonNull
  public final TextView availableButton;

  @NonNull
  public final TextView unavailableButton;

  @NonNull
  public final ViewAnimator viewAnimator;

  @NonNull
  public final LinearLayout customEventLayout;

  @NonNull
  public final TextView customEventTitle;

  @NonNull
  public final LinearLayout systemEventLayout;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final TextView eventTitle;

  /**
   * Holds a ViewDividerBinding rather than a View, so callers reach the divider's own views
   * through this nested binding object.
   */
  @NonNull
  public final ViewDividerBinding timeConstraintDivider;

  @NonNull
  public final LinearLayout timeConstraintLayout;

  @NonNull
  public final TextView customName;

  private ViewUserStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView statusHint,
      @NonNull TextView availableButton, @NonNull TextView unavailableButton,
      @NonNull ViewAnimator viewAnimator, @NonNull LinearLayout customEventLayout,
      @NonNull TextView customEventTitle, @NonNull LinearLayout systemEventLayout,
      @NonNull ImageView eventIcon, @NonNull TextView eventTitle,
      @NonNull ViewDividerBinding timeConstraintDivider, @NonNull LinearLayout timeConstraintLayout,
      @NonNull TextView customName) {
    this.rootView = rootView;
    this.statusHint = statusHint;
    this.availableButton = availableButton;
    this.unavailableButton = unavailableButton;
    this.viewAnimator = viewAnimator;
    this.customEventLayout = customEventLayout;
    this.customEventTitle = customEventTitle;
    this.systemEventLayout = systemEventLayout;
    this.eventIcon = eventIcon;
    this.eventTitle = eventTitle;
    this.timeConstraintDivider = timeConstraintDivider;
    this.timeConstraintLayout = timeConstraintLayout;
    this.customName = customName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the panel is inflated detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout params, but attaching is left to addView below,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.view_user_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserStatusBinding bind(@NonNull View rootView) {
    // Set before each lookup so the message after the block names the id that could not be
    // resolved.
    int id;
    missingId: {
      id = R.id.statusHint;
      TextView statusHint = ViewBindings.findChildViewById(rootView, id);
      if (statusHint == null) {
        break missingId;
      }

      id = R.id.availableButton;
      TextView availableButton = ViewBindings.findChildViewById(rootView, id);
      if (availableButton == null) {
        break missingId;
      }

      id = R.id.unavailableButton;
      TextView unavailableButton = ViewBindings.findChildViewById(rootView, id);
      if (unavailableButton == null) {
        break missingId;
      }

      // viewAnimator, customEventLayout and systemEventLayout are each resolved directly from the
      // root. The code does not check how they are nested in the layout.
      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      id = R.id.customEventLayout;
      LinearLayout customEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (customEventLayout == null) {
        break missingId;
      }

      id = R.id.customEventTitle;
      TextView customEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (customEventTitle == null) {
        break missingId;
      }

      id = R.id.systemEventLayout;
      LinearLayout systemEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemEventLayout == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.timeConstraintDivider;
      // Found as a plain View first, so the null check below can route a missing divider to the
      // same error path as every other view.
      View timeConstraintDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeConstraintDivider == null) {
        break missingId;
      }
      // Runs only after the divider view was found. Any exception thrown inside
      // ViewDividerBinding.bind propagates from here, before timeConstraintLayout and customName
      // are looked up.
      ViewDividerBinding binding_timeConstraintDivider = ViewDividerBinding.bind(timeConstraintDivider);

      id = R.id.timeConstraintLayout;
      LinearLayout timeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.customName;
      TextView customName = ViewBindings.findChildViewById(rootView, id);
      if (customName == null) {
        break missingId;
      }

      // Receives the nested binding instead of the divider view. The cast requires the root to be
      // a LinearLayout, matching getRoot.
      return new ViewUserStatusBinding((LinearLayout) rootView, statusHint, availableButton,
          unavailableButton, viewAnimator, customEventLayout, customEventTitle, systemEventLayout,
          eventIcon, eventTitle, binding_timeConstraintDivider, timeConstraintLayout, customName);
    }
    // Only lookups in this method can reach this line. It turns the captured id into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
