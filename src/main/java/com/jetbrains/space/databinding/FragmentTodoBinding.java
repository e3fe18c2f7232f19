/*
 * Holds the fragment_todo layout's root LinearLayout with a connectivity view, a tab strip and a
 * ViewPager2. Either inflate overload builds the tree and passes it to bind. bind finds the three
 * children in order and either returns a complete holder or throws an exception that names the
 * first absent id.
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
import androidx.viewpager2.widget.ViewPager2;
import circlet.android.ui.common.connectivity.ConnectivityView;
import com.google.android.material.tabs.TabLayout;
import com.jetbrains.space.R;

public final class FragmentTodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The id here is connectivityViewLayout, not the connectivityView id used by other holders, so
   * layouts must keep this exact id name.
   */
  @NonNull
  public final ConnectivityView connectivityViewLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentTodoBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectivityView connectivityViewLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.connectivityViewLayout = connectivityViewLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout parameters and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so the throw below can report precisely the child that
    // failed. For example, a missing tabLayout yields R.id.tabLayout and viewPager is never
    // searched.
    missingId: {
      id = R.id.connectivityViewLayout;
      ConnectivityView connectivityViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectivityViewLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All three children are non-null here. The root cast throws if the bound view is not a
      // LinearLayout.
      return new FragmentTodoBinding((LinearLayout) rootView, connectivityViewLayout, tabLayout,
          viewPager);
    }
    // getResourceName expands the id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
