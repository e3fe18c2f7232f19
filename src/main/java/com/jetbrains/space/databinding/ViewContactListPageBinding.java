package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.settings.EmptyStateComponent;

/**
 * Holds a contact list page: a RecyclerView for the contacts and an empty state component in a
 * FrameLayout.
 */
public final class ViewContactListPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final RecyclerView contactList;

  public ViewContactListPageBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyStateComponent emptyState, @NonNull RecyclerView contactList) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.contactList = contactList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
