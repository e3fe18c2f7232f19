/*
 * Exposes the root LinearLayout of the fragment_profile layout and five required children. The
 * toolbar child is wrapped in its own ToolbarWithDescriptionBinding rather than held as a bare
 * view. Whether a caller inflates a new tree or passes an existing one, control ends in bind,
 * which resolves each id in a fixed order and builds the holder only when every child is present.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import circlet.android.ui.common.connectivity.ConnectivityView;
import com.google.android.material.tabs.TabLayout;
import com.jetbrains.space.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested holder, so the toolbar's inner views are reached through its fields rather
   * than through lookups on this root.
   */
  @NonNull
  public final ToolbarWithDescriptionBinding toolbarLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithDescriptionBinding toolbarLayout,
      @NonNull ConnectivityView connectivityView, @NonNull TabLayout tabLayout,
      @NonNull TextView errorView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.connectivityView = connectivityView;
    this.tabLayout = tabLayout;
    this.errorView = errorView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // When it is false, a non-null parent only supplies layout parameters for the inflated root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first child not
    // found. For example, if toolbarLayout exists but connectivityView does not, id is
    // R.id.connectivityView and tabLayout, errorView and viewPager are never searched.
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining four lookups, so any exception it raises
      // propagates ahead of their checks.
      ToolbarWithDescriptionBinding binding_toolbarLayout = ToolbarWithDescriptionBinding.bind(toolbarLayout);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, binding_toolbarLayout,
          connectivityView, tabLayout, errorView, viewPager);
    }
    // getResourceName yields the full package:type/entry name for the id, which then becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
