/*
 * Holds the six child views of an item_commit row under a LinearLayout root. inflate creates the
 * row and calls bind, which fetches each child by id and either returns a complete instance or
 * throws a NullPointerException naming the missing id. The constructor is public, so an instance
 * can also be made from existing views without the lookups bind performs.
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

public final class ItemCommitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by bind from the view with id commit_author.
   */
  @NonNull
  public final TextView branch;

  @NonNull
  public final ImageView avatar;

  /**
   * Filled by bind from the view with id commit_date.
   */
  @NonNull
  public final TextView codeReview;

  /**
   * Filled by bind from the view with id commit_description.
   */
  @NonNull
  public final TextView moreBranches;

  /**
   * Filled by bind from the view with id caption2.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ItemCommitBinding(@NonNull LinearLayout rootView, @NonNull TextView branch,
      @NonNull ImageView avatar, @NonNull TextView codeReview, @NonNull TextView moreBranches,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.branch = branch;
    this.avatar = avatar;
    this.codeReview = codeReview;
    this.moreBranches = moreBranches;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself, not parent, so bind searches the
    // row; parent only supplies layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommitBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in fixed order; the first null stops the rest, so only one missing id is
    // reported even if several are absent.
    missingId: {
      id = R.id.commit_author;
      TextView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.commit_date;
      TextView codeReview = ViewBindings.findChildViewById(rootView, id);
      if (codeReview == null) {
        break missingId;
      }

      id = R.id.commit_description;
      TextView moreBranches = ViewBindings.findChildViewById(rootView, id);
      if (moreBranches == null) {
        break missingId;
      }

      id = R.id.caption2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ItemCommitBinding((LinearLayout) rootView, branch, avatar, codeReview,
          moreBranches, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
