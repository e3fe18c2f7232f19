/*
 * Binds a frame-layout root to a connectivity indicator, a status text and a recycler list,
 * inflated from its own fixed layout. The constructor stores the status text under two field names
 * and the list under two field names. Both names of a pair therefore refer to one object, and a
 * change made through one is seen through the other. inflate looks up the children in a fixed
 * order, stops at the first one missing and names it in a NullPointerException.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.common.connectivity.ConnectivityView;

public final class SprintSelectionViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView statusText;

  /**
   * The same view as {@link #statusText}; some callers read it under this name.
   */
  @NonNull
  public final TextView emptyStateHint;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same view as {@link #recyclerView}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView searchList;

  public SprintSelectionViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull TextView statusText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.connectivityView = connectivityView;
    this.statusText = statusText;
    this.emptyStateHint = statusText;
    this.recyclerView = recyclerView;
    this.searchList = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SprintSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated without a parent and is not attached, so the caller decides where
    // getRoot() goes.
    View rootView = inflater.inflate(2131493267, null, false);
    // Each id is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = 2131296724;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = 2131296894;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131297577;
      // The list is typed here as a plain RecyclerView, so any RecyclerView subclass found under
      // this id is accepted.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SprintSelectionViewBinding((FrameLayout) rootView, connectivityView, statusText,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
