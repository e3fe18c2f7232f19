/*
 * Binds the code_review_action_list_item layout, a LinearLayout holding a title and a hint
 * TextView. inflate delegates to bind, which looks up title and then hint, and throws with the
 * resource name of whichever one is missing first.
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

public final class CodeReviewActionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView hint;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private CodeReviewActionListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView hint) {
    this.rootView = rootView;
    this.title = title;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewActionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeReviewActionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.code_review_action_list_item, parent, false);
    // When attaching, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeReviewActionListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup; if title is missing, hint is never searched and title's name is
    // reported.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CodeReviewActionListItemBinding((LinearLayout) rootView, title, hint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
