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
    View root = inflater.inflate(R.layout.view_nested_recycler_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNestedRecyclerViewContainerBinding bind(@NonNull View rootView) {
    return new ViewNestedRecyclerViewContainerBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.emptyStateContainer),
        ViewBindings.findChildViewById(rootView, R.id.emptyStateHint),
        ViewBindings.findChildViewById(rootView, R.id.emptyStateImage),
        ViewBindings.findChildViewById(rootView, R.id.recyclerView));
  }
}
