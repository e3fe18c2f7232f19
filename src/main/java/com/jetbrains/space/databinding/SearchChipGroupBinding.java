package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * The root is kept as a plain view, so no cast is made on it.
 */
public final class SearchChipGroupBinding implements ViewBinding {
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

}
