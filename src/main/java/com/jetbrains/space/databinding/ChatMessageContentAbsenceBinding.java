/*
 * Binds the chat_message_content_absence layout, a LinearLayout root holding seven TextViews and a
 * sidebar. The single-argument inflate inflates with no parent. The three-argument form inflates
 * against a parent and optionally adds the result to it, and both forms end in bind. bind resolves
 * each child by ID in a set order and wraps the sidebar in its own nested binding. It then either
 * returns a holder whose public fields expose those views or throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ChatMessageContentAbsenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the absenceArchivedTitle ID in bind.
   */
  @NonNull
  public final TextView approvementMessage;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView datesDiff;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView location;

  /**
   * Set from the actionText ID in bind.
   */
  @NonNull
  public final TextView approveButton;

  @NonNull
  public final ViewSidebarBinding sidebar;

  @NonNull
  public final TextView title;

  public ChatMessageContentAbsenceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView approvementMessage, @NonNull TextView dates, @NonNull TextView datesDiff,
      @NonNull TextView details, @NonNull TextView location, @NonNull TextView approveButton,
      @NonNull ViewSidebarBinding sidebar, @NonNull TextView title) {
    this.rootView = rootView;
    this.approvementMessage = approvementMessage;
    this.dates = dates;
    this.datesDiff = datesDiff;
    this.details = details;
    this.location = location;
    this.approveButton = approveButton;
    this.sidebar = sidebar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageContentAbsenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageContentAbsenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root get layout params suited to it, while attaching stays
    // under the caller's control through attachToParent.
    View root = inflater.inflate(R.layout.chat_message_content_absence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageContentAbsenceBinding bind(@NonNull View rootView) {
    int id;
    // Every check below sets id first and jumps out on null, leaving id equal to the ID that was
    // missing.
    missingId: {
      id = R.id.absenceArchivedTitle;
      TextView approvementMessage = ViewBindings.findChildViewById(rootView, id);
      if (approvementMessage == null) {
        break missingId;
      }

      id = R.id.absenceDates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.absenceDatesDiff;
      TextView datesDiff = ViewBindings.findChildViewById(rootView, id);
      if (datesDiff == null) {
        break missingId;
      }

      id = R.id.absenceDetails;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.absenceLocation;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.sidebar;
      View sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      // The nested binding is created before title is looked up, so a failure inside
      // ViewSidebarBinding.bind surfaces even if title is also missing.
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChatMessageContentAbsenceBinding((LinearLayout) rootView, approvementMessage,
          dates, datesDiff, details, location, approveButton, binding_sidebar, title);
    }
    // Converts the numeric ID into its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
