/*
 * Binds an issue list row: a ConstraintLayout root with two images, five text labels and a nested
 * LinearLayout, all found by ID under the root. bind runs nine lookups in a fixed order and stops
 * at the first missing view, reporting its resource name. Otherwise it builds one binding whose
 * root also fills itemLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IssueListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView issueCardAssignee;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView issueCardStatus;

  @NonNull
  public final TextView authorLabel;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView issueCardTagsIcon;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final TextView extraLabel;

  /**
   * The constructor takes itemLayout last, unlike the field order. bind passes the same root
   * object as both the first and the last argument, so a binding built by bind has rootView and
   * itemLayout as one view.
   */
  public IssueListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView issueCardAssignee,
      @NonNull TextView titleLabel,
      @NonNull TextView subtitleLabel, @NonNull TextView issueCardStatus, @NonNull TextView authorLabel,
      @NonNull LinearLayout detailsLayout, @NonNull ImageView issueCardTagsIcon,
      @NonNull TextView countLabel, @NonNull TextView extraLabel,
      @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.issueCardAssignee = issueCardAssignee;
    this.itemLayout = itemLayout;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.issueCardStatus = issueCardStatus;
    this.authorLabel = authorLabel;
    this.detailsLayout = detailsLayout;
    this.issueCardTagsIcon = issueCardTagsIcon;
    this.countLabel = countLabel;
    this.extraLabel = extraLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The lookups run in the order the fields are passed, not in ID order. The ID for the status
   * issueCardAssignee falls between other IDs.
   */
  @NonNull
  public static IssueListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID. A full success returns from
    // inside the block, so the lines after it run only on a miss.
    missingId: {
      id = 2131297043;
      // findChildViewById searches only the root's descendants, never the root itself. It returns
      // null when the root is not a ViewGroup, which sends bind to the error path on this first
      // lookup.
      ImageView issueCardAssignee = ViewBindings.findChildViewById(rootView, id);
      if (issueCardAssignee == null) {
        break missingId;
      }

      id = 2131297044;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = 2131297045;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = 2131297046;
      TextView issueCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (issueCardStatus == null) {
        break missingId;
      }

      id = 2131297047;
      TextView authorLabel = ViewBindings.findChildViewById(rootView, id);
      if (authorLabel == null) {
        break missingId;
      }

      id = 2131297048;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // This lookup runs before countLabel even though its ID is the larger number. When both
      // views are missing, the error names issueCardTagsIcon.
      id = 2131297072;
      ImageView issueCardTagsIcon = ViewBindings.findChildViewById(rootView, id);
      if (issueCardTagsIcon == null) {
        break missingId;
      }

      id = 2131297049;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = 2131297058;
      TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }

      // The root view also serves as the item layout.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new IssueListItemBinding(itemLayout, issueCardAssignee, titleLabel,
          subtitleLabel, issueCardStatus, authorLabel, detailsLayout, issueCardTagsIcon, countLabel, extraLabel,
          itemLayout);
    }
    // getResourceName turns the failed ID back into its resource name. For example, a row that
    // lacks the view with ID 2131297044 reports that resource's name rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
