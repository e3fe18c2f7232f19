/*
 * Binds the code_review_edit_branches layout, exposing a nested LinearLayout and two branch
 * TextViews under a LinearLayout root. inflate creates the tree and passes it to bind, which finds
 * the three children in order and throws with the resource name of the first one missing.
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

public final class CodeReviewEditBranchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout branchesLayout;

  @NonNull
  public final TextView sourceBranchText;

  @NonNull
  public final TextView targetBranch;

  /**
   * Private; bind is the only place that builds an instance, and only once all three views are
   * found.
   */
  private CodeReviewEditBranchesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout branchesLayout, @NonNull TextView sourceBranchText,
      @NonNull TextView targetBranch) {
    this.rootView = rootView;
    this.branchesLayout = branchesLayout;
    this.sourceBranchText = sourceBranchText;
    this.targetBranch = targetBranch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewEditBranchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeReviewEditBranchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root comes back as the layout root; it is added to parent
    // below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.code_review_edit_branches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeReviewEditBranchesBinding bind(@NonNull View rootView) {
    // Records which ID is being searched so the code after the labelled block can report it.
    int id;
    missingId: {
      id = R.id.branchesLayout;
      LinearLayout branchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (branchesLayout == null) {
        break missingId;
      }

      id = R.id.sourceBranchText;
      TextView sourceBranchText = ViewBindings.findChildViewById(rootView, id);
      if (sourceBranchText == null) {
        break missingId;
      }

      id = R.id.targetBranch;
      TextView targetBranch = ViewBindings.findChildViewById(rootView, id);
      if (targetBranch == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout for this cast.
      return new CodeReviewEditBranchesBinding((LinearLayout) rootView, branchesLayout,
          sourceBranchText, targetBranch);
    }
    // Resolves the failing ID to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
