/*
 * Wraps a layout whose root is itself the NestedRecyclerView, so the binding holds that one view
 * twice, as root and as recyclerView. Inflating builds the layout and passes the root to bind,
 * which does no ID lookups at all.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.bottomSheet.NestedRecyclerView;
import com.jetbrains.space.R;

public final class ViewNestedRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final NestedRecyclerView rootView;

  @NonNull
  public final NestedRecyclerView recyclerView;

  private ViewNestedRecyclerViewBinding(@NonNull NestedRecyclerView rootView,
      @NonNull NestedRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNestedRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNestedRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; addView attaches only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_nested_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNestedRecyclerViewBinding bind(@NonNull View rootView) {
    // With no lookup there is no missing-view error, but a root of another type fails the cast
    // with ClassCastException.
    return new ViewNestedRecyclerViewBinding((NestedRecyclerView) rootView,
        (NestedRecyclerView) rootView);
  }
}
