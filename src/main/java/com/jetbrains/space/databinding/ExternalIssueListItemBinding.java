/*
 * Binds the external_issue_list_item layout to typed fields: a LinearLayout root with a title, a
 * status text and a fields container. Both inflate overloads end in bind, which finds the three
 * children in order and throws NullPointerException naming the first missing one.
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

public final class ExternalIssueListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView issueCardStatus;

  @NonNull
  public final LinearLayout issueFieldsContainer;

  /**
   * Private; bind calls it only after all three lookups return non-null.
   */
  private ExternalIssueListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleLabel,
      @NonNull TextView issueCardStatus, @NonNull LinearLayout issueFieldsContainer) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.issueCardStatus = issueCardStatus;
    this.issueFieldsContainer = issueFieldsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalIssueListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalIssueListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView below attaches and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.external_issue_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalIssueListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here, leaving id on the id of the view that failed.
    missingId: {
      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.issueCardStatus;
      TextView issueCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (issueCardStatus == null) {
        break missingId;
      }

      id = R.id.issueFieldsContainer;
      LinearLayout issueFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueFieldsContainer == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type makes this cast throw ClassCastException.
      return new ExternalIssueListItemBinding((LinearLayout) rootView, titleLabel, issueCardStatus,
          issueFieldsContainer);
    }
    // Example: if issueCardStatus is missing, titleLabel is found, id is R.id.issueCardStatus, and
    // issueFieldsContainer is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
