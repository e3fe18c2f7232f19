/*
 * Inflates the code review edit layout and binds its parts to typed fields. inflate builds the
 * tree, optionally adds it to a parent, and passes the root to bind. bind finds the toolbar, the
 * connectivity view and the element list by id and stores them in one immutable holder. The
 * toolbar is wrapped in its own ToolbarDefaultBinding instead of being kept as a raw view.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;

public final class FragmentCodeReviewEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding toolbarLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final RecyclerView codeReviewElements;

  private FragmentCodeReviewEditBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding toolbarLayout, @NonNull ConnectivityView connectivityView,
      @NonNull RecyclerView codeReviewElements) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.connectivityView = connectivityView;
    this.codeReviewElements = codeReviewElements;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeReviewEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeReviewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root still gets layout params from parent but is added
    // only by hand below; parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_code_review_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeReviewEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so leaving this block keeps id on the first view
    // not found: if toolbarLayout exists but connectivityView does not, id ends as
    // R.id.connectivityView.
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbarLayout = ToolbarDefaultBinding.bind(toolbarLayout);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.codeReviewElements;
      RecyclerView codeReviewElements = ViewBindings.findChildViewById(rootView, id);
      if (codeReviewElements == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCodeReviewEditBinding((LinearLayout) rootView, binding_toolbarLayout,
          connectivityView, codeReviewElements);
    }
    // Turns the id that broke the block into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
