/*
 * Gives typed access to the empty-state container, hint and image, and to a NestedRecyclerView,
 * under a FrameLayout root. The only inflate method takes a parent and passes the new root to
 * bind. bind resolves each child through requireChildView and throws, naming the first ID it
 * cannot find.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.bottomSheet.NestedRecyclerView;
import com.jetbrains.space.R;

public final class ViewNestedRecyclerViewContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TextView emptyStateHint;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final NestedRecyclerView recyclerView;

  private ViewNestedRecyclerViewContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyStateContainer, @NonNull TextView emptyStateHint,
      @NonNull ImageView emptyStateImage, @NonNull NestedRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateHint = emptyStateHint;
    this.emptyStateImage = emptyStateImage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNestedRecyclerViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; addView attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_nested_recycler_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNestedRecyclerViewContainerBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the root cast is checked first and then the
    // lookups run in the order shown, and the first missing ID is the one reported. Each call's
    // type parameter is inferred from the matching constructor parameter.
    return new ViewNestedRecyclerViewContainerBinding((FrameLayout) rootView,
        requireChildView(rootView, R.id.emptyStateContainer),
        requireChildView(rootView, R.id.emptyStateHint),
        requireChildView(rootView, R.id.emptyStateImage),
        requireChildView(rootView, R.id.recyclerView));
  }

  /**
   * Returns the child with the given ID, cast to whatever type the caller expects. An ID that
   * resolves to no view throws NullPointerException with the ID's resource name, for example
   * R.id.emptyStateHint when the hint is absent.
   */
  @NonNull
  private static <T extends View> T requireChildView(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
