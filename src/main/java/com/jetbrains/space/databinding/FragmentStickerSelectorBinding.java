/*
 * Binds a layout with a LinearLayout root that holds a required SearchComponent and a required
 * RecyclerView. inflate loads the layout, optionally adds it to parent and delegates to bind,
 * which looks the two children up in order and either builds the binding or throws
 * NullPointerException naming the first missing ID.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.settings.SearchComponent;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentStickerSelectorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SearchComponent searchComponent;

    @NonNull
    public final RecyclerView stickerList;

    public FragmentStickerSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull SearchComponent searchComponent, @NonNull RecyclerView stickerList) {
        this.rootView = rootView;
        this.searchComponent = searchComponent;
        this.stickerList = stickerList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static FragmentStickerSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sticker_selector, parent, false);
    // attachToParent true requires a non-null parent. The root is added before bind checks its
    // children, so it stays attached even if a lookup then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first; if searchComponent is found but stickerList is missing, id
      // holds the stickerList ID for the error message.
      id = R.id.searchComponent;
      SearchComponent searchComponent = ViewBindings.findChildViewById(rootView, id);
      if (searchComponent == null) {
        break missingId;
      }

      id = R.id.stickerList;
      RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
      if (stickerList == null) {
        break missingId;
      }

      // The cast comes last: a root that is not a LinearLayout throws ClassCastException only
      // after both children are found.
      return new FragmentStickerSelectorBinding((LinearLayout) rootView, searchComponent, stickerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
