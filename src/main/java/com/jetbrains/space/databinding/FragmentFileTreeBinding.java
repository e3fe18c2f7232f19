package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;

/**
 * Holds the views of the file tree screen, with separate breadcrumb and file lists. Fields are
 * final and set once.
 */
public final class FragmentFileTreeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final RecyclerView breadcrumbList;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbar;

  @NonNull
  public final View divider;

  /**
   * breadcrumbList and fileList are both RecyclerView, and rootView and contentLayout are both
   * LinearLayout. Keep the order, since a swap compiles.
   */
  public FragmentFileTreeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView pathText,
      @NonNull ConnectivityView connectivityView, @NonNull EmptyStateComponent emptyState,
      @NonNull RecyclerView breadcrumbList, @NonNull RecyclerView fileList,
      @NonNull ToolbarWithDescriptionBinding toolbar, @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pathText = pathText;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.breadcrumbList = breadcrumbList;
    this.fileList = fileList;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  /**
   * Returns the LinearLayout given as rootView, not contentLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
