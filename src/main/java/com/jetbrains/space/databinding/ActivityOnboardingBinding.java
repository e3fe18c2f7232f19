/*
 * Holds direct references to the onboarding layout's LinearLayout root, its image view and its
 * bottom navigation bar, so callers need no repeated view lookups. Both inflate overloads build
 * the view tree from the layout resource and pass it to bind. bind looks up each required child by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  public ActivityOnboardingBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView imageView, @NonNull BottomNavigationView bottomNavigationView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.bottomNavigationView = bottomNavigationView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added afterwards, so bind always receives the inflated
    // root itself. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves id holding the
    // missing view's id for the error message.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new ActivityOnboardingBinding((LinearLayout) rootView, imageView, bottomNavigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
