package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import circlet.android.ui.common.connectivity.ConnectivityView;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the contact list screen, including tabs and a ViewPager2 pager. Fields are
 * final and set once.
 */
public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView emptyText;

  /**
   * avatarImage, emptyImage and iconImage are all ImageView, so their order must match the
   * parameter list exactly or images land in the wrong slot.
   */
  public FragmentContactListBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ConnectivityView connectivityView, @NonNull ImageView emptyImage,
      @NonNull TabLayout tabs, @NonNull ViewPager2 pager, @NonNull LinearLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.connectivityView = connectivityView;
    this.emptyImage = emptyImage;
    this.tabs = tabs;
    this.pager = pager;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.emptyText = emptyText;
  }

  /**
   * Returns the LinearLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
