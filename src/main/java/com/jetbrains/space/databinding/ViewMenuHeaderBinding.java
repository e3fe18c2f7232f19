package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds seven text views. The constructor takes them in lookup order, which differs from the order
 * of their names.
 */
public final class ViewMenuHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  /**
   * The same view as {@link #actionButton}; some callers read it under this name.
   */
  @NonNull
  public final TextView customBk;

  @NonNull
  public final TextView cancelButton;

  /**
   * The same view as {@link #cancelButton}; some callers read it under this name.
   */
  @NonNull
  public final TextView github;

  @NonNull
  public final TextView clearButton;

  /**
   * The same view as {@link #clearButton}; some callers read it under this name.
   */
  @NonNull
  public final TextView S1;

  @NonNull
  public final TextView okButton;

  /**
   * The same view as {@link #okButton}; some callers read it under this name.
   */
  @NonNull
  public final TextView facebook;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final TextView seventhText;

  /**
   * The same view as {@link #title}; some callers read it under this name.
   */
  @NonNull
  public final TextView titleTextView;

  public ViewMenuHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton,
      @NonNull TextView cancelButton, @NonNull TextView clearButton, @NonNull TextView okButton,
      @NonNull TextView subtitle, @NonNull TextView timestamp, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.customBk = actionButton;
    this.cancelButton = cancelButton;
    this.github = cancelButton;
    this.clearButton = clearButton;
    this.S1 = clearButton;
    this.okButton = okButton;
    this.facebook = okButton;
    this.subtitle = subtitle;
    this.timestamp = timestamp;
    this.title = title;
    this.seventhText = title;
    this.titleTextView = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the first lookup that failed. It is read only after a break.
    int id;
    // Lookups run in this fixed order. When several views are missing, only the first is reported.
    missingId: {
      TextView actionButton = ViewBindings.findChildViewById(rootView, 2131296320);
      if (actionButton == null) {
        id = 2131296320;
        break missingId;
      }
      TextView cancelButton = ViewBindings.findChildViewById(rootView, 2131296570);
      if (cancelButton == null) {
        id = 2131296570;
        break missingId;
      }
      TextView clearButton = ViewBindings.findChildViewById(rootView, 2131296654);
      if (clearButton == null) {
        id = 2131296654;
        break missingId;
      }
      TextView okButton = ViewBindings.findChildViewById(rootView, 2131297356);
      if (okButton == null) {
        id = 2131297356;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, 2131297704);
      if (subtitle == null) {
        id = 2131297704;
        break missingId;
      }
      TextView timestamp = ViewBindings.findChildViewById(rootView, 2131297803);
      if (timestamp == null) {
        id = 2131297803;
        break missingId;
      }
      // This id is the same one used for the title in ViewMeetingBinding, so the two layouts share
      // that resource name.
      TextView title = ViewBindings.findChildViewById(rootView, 2131297815);
      if (title == null) {
        id = 2131297815;
        break missingId;
      }
      // Argument order must match the constructor signature. All are TextViews, so a swap would
      // still compile.
      return new ViewMenuHeaderBinding((LinearLayout) rootView, actionButton, cancelButton, clearButton,
          okButton, subtitle, timestamp, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
