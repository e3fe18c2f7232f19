/*
 * Binds the code_review_merge_state layout, exposing a ConnectivityView, a success ImageView and a
 * status TextView under a LinearLayout root. inflate delegates to bind, which looks up the three
 * IDs in order and throws with the resource name of the first missing one.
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
import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;

public final class CodeReviewMergeStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's ConnectivityView; the lookup in bind assigns the found view to this type,
   * so a view of another class under this ID fails with ClassCastException there.
   */
  @NonNull
  public final ConnectivityView progressView;

  @NonNull
  public final ImageView successView;

  @NonNull
  public final TextView status;

  /**
   * Private; instances are created only by bind once all three views are found.
   */
  private CodeReviewMergeStateBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectivityView progressView, @NonNull ImageView successView,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.successView = successView;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewMergeStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeReviewMergeStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the root is added to
    // it below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.code_review_merge_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeReviewMergeStateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.progressView;
      ConnectivityView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.successView;
      ImageView successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws otherwise.
      return new CodeReviewMergeStateBinding((LinearLayout) rootView, progressView, successView,
          status);
    }
    // Reports the missing view by resource name rather than by numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
