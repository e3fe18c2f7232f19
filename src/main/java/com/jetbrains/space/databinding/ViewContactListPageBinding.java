/*
 * Binds a contact list page whose FrameLayout root holds an EmptyStateComponent and a
 * RecyclerView; bind finds both by id, and the constructor also exposes the RecyclerView as
 * contentList.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.settings.EmptyStateComponent;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewContactListPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same view as {@link #recyclerView}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView contentList;

  /**
   * Because recyclerView fills two fields, adapter or scroll changes made through contentList act
   * on the same RecyclerView.
   */
  public ViewContactListPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyStateComponent emptyState, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.contentList = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactListPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id set to that lookup. Since
    // emptyState is checked first, the throw names emptyState when both views are missing.
    missingId: {
      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other root type.
      return new ViewContactListPageBinding((FrameLayout) rootView, emptyState, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
