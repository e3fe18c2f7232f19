/*
 * Binds the main activity layout: a LinearLayout root with a content container, a divider, a
 * bottom navigation bar and a floating action button. inflate creates the tree and passes its root
 * to bind, which resolves the four views in order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jetbrains.space.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View navigationDivider;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FloatingActionButton newFab;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull View navigationDivider, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FloatingActionButton newFab) {
    this.rootView = rootView;
    this.container = container;
    this.navigationDivider = navigationDivider;
    this.bottomNavigationView = bottomNavigationView;
    this.newFab = newFab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout parameters from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout parameters without adding the
    // root yet; addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit: any failed lookup breaks out with id still set to
    // the view just searched for.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navigationDivider;
      View navigationDivider = ViewBindings.findChildViewById(rootView, id);
      if (navigationDivider == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.newFab;
      FloatingActionButton newFab = ViewBindings.findChildViewById(rootView, id);
      if (newFab == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout; any other root type throws here
      // rather than returning a binding.
      return new ActivityMainBinding((LinearLayout) rootView, container, navigationDivider,
          bottomNavigationView, newFab);
    }
    // Only reached through a break, so id is always one of the four ids set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
