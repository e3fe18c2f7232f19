/*
 * Binds the contact list layout to typed fields through a single static bind method that takes an
 * already created root view. bind looks up workspaceIcon, connectivityView, mentionBtn, tabs,
 * pager, workspaceButton, bookmarksBtn and emptyText in that order, and returns a binding holding
 * all eight plus the root. If any lookup comes back null, it throws a NullPointerException naming
 * that ID's resource. Since the class has no inflate method, the caller must inflate the layout
 * itself and pass the root in.
 */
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
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView workspaceIcon;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final ImageView mentionBtn;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout workspaceButton;

  @NonNull
  public final ImageView bookmarksBtn;

  @NonNull
  public final TextView emptyText;

  /**
   * workspaceIcon, mentionBtn and bookmarksBtn are all ImageView, so their order must match the
   * parameter list exactly or images land in the wrong slot.
   */
  public FragmentContactListBinding(@NonNull LinearLayout rootView, @NonNull ImageView workspaceIcon,
      @NonNull ConnectivityView connectivityView, @NonNull ImageView mentionBtn,
      @NonNull TabLayout tabs, @NonNull ViewPager2 pager, @NonNull LinearLayout workspaceButton,
      @NonNull ImageView bookmarksBtn, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.workspaceIcon = workspaceIcon;
    this.connectivityView = connectivityView;
    this.mentionBtn = mentionBtn;
    this.tabs = tabs;
    this.pager = pager;
    this.workspaceButton = workspaceButton;
    this.bookmarksBtn = bookmarksBtn;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be a LinearLayout, because the last step casts it; pass the root of
   * the inflated layout, not one of its children, because the lookups run beneath it.
   */
  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id set to the missing ID, skipping the
    // constructor call.
    missingId: {
      id = R.id.workspaceIcon;
      ImageView workspaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (workspaceIcon == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.mentionBtn;
      ImageView mentionBtn = ViewBindings.findChildViewById(rootView, id);
      if (mentionBtn == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      // pager is a ViewPager2 and tabs a material TabLayout; this method only finds them and does
      // not link them.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.workspaceButton;
      LinearLayout workspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (workspaceButton == null) {
        break missingId;
      }

      id = R.id.bookmarksBtn;
      ImageView bookmarksBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksBtn == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the three ImageView arguments are workspaceIcon,
      // mentionBtn and bookmarksBtn, in that sequence.
      return new FragmentContactListBinding((LinearLayout) rootView, workspaceIcon, connectivityView, mentionBtn, tabs, pager, workspaceButton, bookmarksBtn, emptyText);
    }
    // Reached only after a break; the resource name of the failed ID goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
