/*
 * Wraps the fragment_scheduled_messages layout: a root LinearLayout holding a described toolbar, a
 * connectivity view, a message list and an empty-state component. The toolbar is bound as a nested
 * ToolbarWithDescriptionBinding. Both inflate overloads converge on bind, which resolves the four
 * children in declaration order. It either returns a holder with every field set or throws naming
 * the first id it could not resolve.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import com.jetbrains.space.R;

public final class FragmentScheduledMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested holder, so the toolbar's inner views come from its own bind rather than from
   * lookups on this root.
   */
  @NonNull
  public final ToolbarWithDescriptionBinding toolbarLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final RecyclerView messages;

  /**
   * The list and the empty state are separate required views. Both must exist in the layout even
   * if only one is shown at a time.
   */
  @NonNull
  public final EmptyStateComponent emptyState;

  private FragmentScheduledMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithDescriptionBinding toolbarLayout,
      @NonNull ConnectivityView connectivityView, @NonNull RecyclerView messages,
      @NonNull EmptyStateComponent emptyState) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.connectivityView = connectivityView;
    this.messages = messages;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false only shapes the root's layout parameters; a true
    // flag then adds the root to that parent.
    View root = inflater.inflate(R.layout.fragment_scheduled_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledMessagesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the thrown message identifies which child failed. For
    // example, with toolbarLayout and connectivityView present but messages absent, it reports
    // R.id.messages and never searches for emptyState.
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested toolbar binding is created as soon as its view is found, before
      // connectivityView is searched.
      ToolbarWithDescriptionBinding binding_toolbarLayout = ToolbarWithDescriptionBinding.bind(toolbarLayout);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The constructor receives the nested holder, not the raw toolbar view. The root cast throws
      // ClassCastException for a non-LinearLayout root.
      return new FragmentScheduledMessagesBinding((LinearLayout) rootView, binding_toolbarLayout,
          connectivityView, messages, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised here even though no null was dereferenced, so callers must
    // catch that type to handle an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
