package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.paperdb.R;

/**
 * Both the avatar and the title use ids from the library's R class.
 */
public final class CodeReviewSuggestedReviewerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView title;

  public CodeReviewSuggestedReviewerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull ImageView avatarImageView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.avatarImageView = avatarImageView;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewSuggestedReviewerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The arrow, avatar and title are each required, and the first one missing ends the bind.
    missingId: {
      id = 2131296641;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CodeReviewSuggestedReviewerHeaderBinding((LinearLayout) rootView, arrowImageView, avatarImageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
