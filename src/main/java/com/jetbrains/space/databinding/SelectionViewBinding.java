/*
 * Holds typed references to a frame-layout root and its three required children: a connectivity
 * indicator, a status text and a nested recycler list. inflate builds the tree from a fixed
 * layout, then finds each child by id in a fixed order. The first child it cannot find ends the
 * search and is named in a NullPointerException. All fields are final, so a binding always points
 * at the one tree it was built from.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.bottomSheet.NestedRecyclerView;
import circlet.android.ui.common.connectivity.ConnectivityView;

public final class SelectionViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final NestedRecyclerView recyclerView;

  public SelectionViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull TextView statusText,
      @NonNull NestedRecyclerView recyclerView) {
    this.rootView = rootView;
    this.connectivityView = connectivityView;
    this.statusText = statusText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the tree comes back detached, and the caller
    // must add getRoot() to a container itself.
    View rootView = inflater.inflate(2131493259, null, false);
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
      NestedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a layout whose root is not a
      // FrameLayout throws ClassCastException here.
      return new SelectionViewBinding((FrameLayout) rootView, connectivityView, statusText,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
