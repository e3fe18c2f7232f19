/*
 * Binds a view holding a FlexboxLayout of chips and a ScrollView. bind looks up chipGroup and then
 * scrollView, throwing on the first one absent with its resource name. Otherwise it keeps the root
 * as given.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class SearchChipGroupBinding implements ViewBinding {
  /**
   * The root is stored as a plain View with no cast, so bind accepts a root of any view class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FlexboxLayout chipGroup;

  @NonNull
  public final ScrollView scrollView;

  public SearchChipGroupBinding(@NonNull View rootView, @NonNull FlexboxLayout chipGroup,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchChipGroupBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, chipGroup is reported, since its id is assigned and checked
    // first.
    missingId: {
      id = R.id.chipGroup;
      FlexboxLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // No ClassCastException can come from the root here, unlike the bindings that cast their
      // root.
      return new SearchChipGroupBinding(rootView, chipGroup, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
