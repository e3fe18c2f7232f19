/*
 * Exposes the fragment_repository_screen layout: a root LinearLayout with a described toolbar, a
 * tab strip and a pager. Callers get the holder from inflate or by passing an existing tree to
 * bind. bind resolves the toolbar into its own ToolbarWithDescriptionBinding, then finds the tab
 * strip and pager, throwing an exception that names the first id it cannot find.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.jetbrains.space.R;

public final class FragmentRepositoryScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbarWithDescription;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the androidx.viewpager ViewPager, not the ViewPager2 used by some other holders in
   * this package, so adapter code must target that class.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentRepositoryScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithDescriptionBinding toolbarWithDescription, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.toolbarWithDescription = toolbarWithDescription;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepositoryScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached; the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepositoryScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_repository_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepositoryScreenBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means that breaking out leaves it on the failing child. For
    // example, if only viewPager is absent, the message names R.id.viewPager.
    missingId: {
      id = R.id.toolbarWithDescription;
      View toolbarWithDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithDescription == null) {
        break missingId;
      }
      // Binding the nested toolbar happens before tabLayout is searched, so an exception from it
      // surfaces first.
      ToolbarWithDescriptionBinding binding_toolbarWithDescription = ToolbarWithDescriptionBinding.bind(toolbarWithDescription);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentRepositoryScreenBinding((LinearLayout) rootView,
          binding_toolbarWithDescription, tabLayout, viewPager);
    }
    // Only the first absent child is reported, because the block exits on the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
