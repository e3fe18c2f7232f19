/*
 * Binds the channel-notifications layout, exposing an included toolbar binding, a connectivity
 * view and a RecyclerView as fields. Callers use either inflate overload or call bind() on a tree
 * they already have. bind() resolves the ids in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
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
import com.jetbrains.space.R;

public final class FragmentChannelNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a binding over the included toolbar layout, created by ToolbarInBackgroundBinding.bind
   * on the view found under R.id.toolbarLayout.
   */
  @NonNull
  public final ToolbarInBackgroundBinding toolbarLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  /**
   * Only the RecyclerView is held here. Its adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView chatInfoBodySubscription;

  private FragmentChannelNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarInBackgroundBinding toolbarLayout, @NonNull ConnectivityView connectivityView,
      @NonNull RecyclerView chatInfoBodySubscription) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.connectivityView = connectivityView;
    this.chatInfoBodySubscription = chatInfoBodySubscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, because attachToParent is false. The optional addView
    // below is what attaches the root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_channel_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelNotificationsBinding bind(@NonNull View rootView) {
    // After any break, id holds the id that failed, which is what the exception message reports.
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarInBackgroundBinding binding_toolbarLayout = ToolbarInBackgroundBinding.bind(toolbarLayout);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.chatInfoBodySubscription;
      RecyclerView chatInfoBodySubscription = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoBodySubscription == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a LinearLayout. It runs after all three
      // lookups have passed.
      return new FragmentChannelNotificationsBinding((LinearLayout) rootView, binding_toolbarLayout,
          connectivityView, chatInfoBodySubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
