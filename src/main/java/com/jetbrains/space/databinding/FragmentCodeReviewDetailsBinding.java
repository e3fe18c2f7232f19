/*
 * Binds the code review details screen: a LinearLayout root with a RecyclerView of review
 * elements, a ConnectivityView and a LinearLayout of review actions. The inflate overloads inflate
 * fragment_code_review_details and hand the root to bind. bind finds the three children by id in
 * that order and throws a NullPointerException naming the first absent one.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentCodeReviewDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView codeReviewElements;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final LinearLayout reviewActionsContainer;

  public FragmentCodeReviewDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView codeReviewElements, @NonNull ConnectivityView connectivityView,
      @NonNull LinearLayout reviewActionsContainer) {
    this.rootView = rootView;
    this.codeReviewElements = codeReviewElements;
    this.connectivityView = connectivityView;
    this.reviewActionsContainer = reviewActionsContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeReviewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeReviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root, which bind needs. Attaching, when
    // asked for, is done by addView next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_code_review_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeReviewDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.codeReviewElements;
      RecyclerView codeReviewElements = ViewBindings.findChildViewById(rootView, id);
      if (codeReviewElements == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.reviewActionsContainer;
      LinearLayout reviewActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewActionsContainer == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root cast is unchecked and throws a
      // ClassCastException for a root that is not a LinearLayout.
      return new FragmentCodeReviewDetailsBinding((LinearLayout) rootView, codeReviewElements, connectivityView, reviewActionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
