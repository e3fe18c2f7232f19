package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;

/**
 * Holds the views of the document screen. The root is a FrameLayout, not a LinearLayout.
 */
public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final ViewDocumentHeaderBinding header;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  // rootLayout is accepted but not kept in a field
  public FragmentDocumentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ConnectivityView connectivityView,
      @NonNull FrameLayout rootLayout, @NonNull EmptyStateComponent emptyState,
      @NonNull ViewDocumentHeaderBinding header, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.header = header;
    this.toolbar = toolbar;
  }

  /**
   * Returns the FrameLayout given as rootView, not the discarded rootLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
