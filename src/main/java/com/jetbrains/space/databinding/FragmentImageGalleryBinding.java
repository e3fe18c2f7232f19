/*
 * Binds the image gallery layout: a FrameLayout root holding an app bar, a ViewPager2, a preview
 * list and bottom controls. inflate creates the tree from R.layout.fragment_image_gallery, and
 * bind looks up twelve children by ID in order, from appBar through viewPager, with no nested
 * bindings. The previewTabs list is exposed a second time as thumbnailList. A missing view makes
 * bind throw a NullPointerException naming the first absent ID.
 */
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
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentImageGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final TextView imageName;

  @NonNull
  public final RecyclerView previewTabs;

  /**
   * The same view as {@link #previewTabs}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout overlayLayout;

  /**
   * An appcompat Toolbar held directly, whereas the toolbar fields of the other bindings here are
   * nested bindings.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * rootView and overlayLayout are both FrameLayout, and imageName, toolbarTitle and toolbarSubtitle
   * are all TextView. Argument order alone decides which view fills each slot.
   */
  public FragmentImageGalleryBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AvatarView avatar, @NonNull LinearLayout bottomView,
      @NonNull ImageView downloadButton, @NonNull TextView imageName,
      @NonNull RecyclerView previewTabs, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout overlayLayout, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView toolbarSubtitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.bottomView = bottomView;
    this.downloadButton = downloadButton;
    this.imageName = imageName;
    this.previewTabs = previewTabs;
    // Assigned from the same argument as previewTabs, so both fields always reference one
    // RecyclerView.
    this.thumbnailList = previewTabs;
    this.progressBar = progressBar;
    this.overlayLayout = overlayLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarSubtitle = toolbarSubtitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below if requested.
    View root = inflater.inflate(R.layout.fragment_image_gallery, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a FrameLayout root; the cast in the return throws ClassCastException for other types.
   */
  @NonNull
  public static FragmentImageGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.imageName;
      TextView imageName = ViewBindings.findChildViewById(rootView, id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.previewTabs;
      RecyclerView previewTabs = ViewBindings.findChildViewById(rootView, id);
      if (previewTabs == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // toolbarTitle is found under R.id.titleText5, an ID whose name differs from the field, so
      // renaming either side must keep this pairing.
      id = R.id.titleText5;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The previewTabs value fills both previewTabs and thumbnailList inside the constructor;
      // nothing else is passed for thumbnailList.
      return new FragmentImageGalleryBinding((FrameLayout) rootView, appBar, avatar, bottomView, downloadButton, imageName, previewTabs, progressBar, overlayLayout, toolbar, toolbarTitle, toolbarSubtitle, viewPager);
    }
    // Converts the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
