/*
 * Maps the edit_issue_controls layout onto typed fields: a LinearLayout root with a status
 * container and label, an assignee container, avatar and name, a bottom container and an open-chat
 * text view. Both inflate overloads end in bind, which resolves the seven children in a fixed
 * order and throws NullPointerException naming the first missing one. Every field is looked up
 * from the root by its own id, so each view gets a field wherever it sits under the root.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class EditIssueControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final LinearLayout assigneeContainer;

  @NonNull
  public final ImageView assigneeAvatar;

  @NonNull
  public final TextView assigneeName;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView openChatButton;

  /**
   * Private; only bind constructs instances, after all seven lookups pass.
   */
  private EditIssueControlsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout statusContainer, @NonNull TextView statusLabel,
      @NonNull LinearLayout assigneeContainer, @NonNull ImageView assigneeAvatar,
      @NonNull TextView assigneeName, @NonNull LinearLayout bottomContainer,
      @NonNull TextView openChatButton) {
    this.rootView = rootView;
    this.statusContainer = statusContainer;
    this.statusLabel = statusLabel;
    this.assigneeContainer = assigneeContainer;
    this.assigneeAvatar = assigneeAvatar;
    this.assigneeName = assigneeName;
    this.bottomContainer = bottomContainer;
    this.openChatButton = openChatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIssueControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIssueControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater whatever the flag is; addView below attaches instead and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_issue_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIssueControlsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // A null lookup breaks out of this labeled block to the throw below; the ids after it are then
    // not checked.
    missingId: {
      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.assigneeContainer;
      LinearLayout assigneeContainer = ViewBindings.findChildViewById(rootView, id);
      if (assigneeContainer == null) {
        break missingId;
      }

      id = R.id.assigneeAvatar;
      ImageView assigneeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (assigneeAvatar == null) {
        break missingId;
      }

      id = R.id.assigneeName;
      TextView assigneeName = ViewBindings.findChildViewById(rootView, id);
      if (assigneeName == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.openChatButton;
      TextView openChatButton = ViewBindings.findChildViewById(rootView, id);
      if (openChatButton == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new EditIssueControlsBinding((LinearLayout) rootView, statusContainer, statusLabel,
          assigneeContainer, assigneeAvatar, assigneeName, bottomContainer, openChatButton);
    }
    // Example: if assigneeName is missing, the first four lookups pass, id is R.id.assigneeName at
    // the break, bottomContainer and openChatButton are skipped, and the message carries the
    // resource name of assigneeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
