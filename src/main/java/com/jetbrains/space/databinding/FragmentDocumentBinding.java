/*
 * Binds the document screen layout, whose root is a FrameLayout. inflate builds the tree from
 * R.layout.fragment_document, and bind resolves containerLayout, connectivityView,
 * bottomContainer, emptyState, header and toolbar in that order. It wraps header in
 * ViewDocumentHeaderBinding and toolbar in ToolbarDefaultBinding. The first missing ID aborts with
 * a NullPointerException that names it.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final ViewDocumentHeaderBinding header;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * rootView, containerLayout and bottomContainer are all FrameLayout, so argument order alone
   * keeps them apart.
   */
  public FragmentDocumentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ConnectivityView connectivityView,
      @NonNull FrameLayout bottomContainer, @NonNull EmptyStateComponent emptyState,
      @NonNull ViewDocumentHeaderBinding header, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.connectivityView = connectivityView;
    this.bottomContainer = bottomContainer;
    this.emptyState = emptyState;
    this.header = header;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    // A true flag needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, since the return casts it; a LinearLayout root would throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id left on that ID.
    missingId: {
      id = R.id.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header include is bound before toolbar is looked up, so a missing toolbar is reported
      // only after the header's own checks pass.
      ViewDocumentHeaderBinding binding_header = ViewDocumentHeaderBinding.bind(header);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new FragmentDocumentBinding((FrameLayout) rootView, containerLayout, connectivityView, bottomContainer, emptyState, binding_header, binding_toolbar);
    }
    // Builds the message from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
