/*
 * Wraps the code_review_codeowner_rule layout and exposes its two text labels, a counter, two
 * icons and two LinearLayout containers, dots and addedReviewers, under a LinearLayout root.
 * inflate builds the view tree and hands its root to bind, which searches for seven IDs one after
 * another. The first null result ends the search and becomes a NullPointerException carrying that
 * ID's resource name. Once built, the binding's references do not change.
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

public final class CodeReviewCodeownerRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final TextView acceptedCounter;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout addedReviewers;

  /**
   * Takes the views in the same order in which bind finds them; bind is the only caller.
   */
  private CodeReviewCodeownerRuleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull LinearLayout dots,
      @NonNull TextView acceptedCounter, @NonNull ImageView addIcon, @NonNull ImageView chevron,
      @NonNull LinearLayout addedReviewers) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.dots = dots;
    this.acceptedCounter = acceptedCounter;
    this.addIcon = addIcon;
    this.chevron = chevron;
    this.addedReviewers = addedReviewers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewCodeownerRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeReviewCodeownerRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true the view is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.code_review_codeowner_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeReviewCodeownerRuleBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it identifies the missing view; with a tree
    // missing both dots and chevron, dots is reported because it is searched first.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.acceptedCounter;
      TextView acceptedCounter = ViewBindings.findChildViewById(rootView, id);
      if (acceptedCounter == null) {
        break missingId;
      }

      id = R.id.addIcon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Last of the seven lookups; if it succeeds, control falls through to the constructor call.
      id = R.id.addedReviewers;
      LinearLayout addedReviewers = ViewBindings.findChildViewById(rootView, id);
      if (addedReviewers == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root passed to bind is not a LinearLayout.
      return new CodeReviewCodeownerRuleBinding((LinearLayout) rootView, titleText, descriptionText,
          dots, acceptedCounter, addIcon, chevron, addedReviewers);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
