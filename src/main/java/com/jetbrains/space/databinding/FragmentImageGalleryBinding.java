package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import circlet.android.runtime.widgets.AvatarView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of the image gallery. The root is a FrameLayout, and toolbar is a plain androidx
 * Toolbar view, not a nested binding as on other screens.
 */
public final class FragmentImageGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView pageCountText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * rootView and overlayLayout are both FrameLayout, and captionText, titleText and pageCountText
   * are all TextView. Argument order alone decides which view fills each slot.
   */
  public FragmentImageGalleryBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AvatarView avatarView, @NonNull LinearLayout infoLayout,
      @NonNull ImageView imageView, @NonNull TextView captionText,
      @NonNull RecyclerView thumbnailList, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout overlayLayout, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView pageCountText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarView = avatarView;
    this.infoLayout = infoLayout;
    this.imageView = imageView;
    this.captionText = captionText;
    this.thumbnailList = thumbnailList;
    this.progressBar = progressBar;
    this.overlayLayout = overlayLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.pageCountText = pageCountText;
    this.pager = pager;
  }

  /**
   * Returns the FrameLayout given as rootView, not overlayLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
