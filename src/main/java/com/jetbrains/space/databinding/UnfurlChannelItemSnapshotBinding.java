/*
 * Binds the R.layout.unfurl_channel_item_snapshot tree to typed fields: a sidebar binding, two
 * inner LinearLayouts and three TextViews under a LinearLayout root. inflate builds the tree and
 * hands it to bind, while bind checks each id in order and throws with the first missing id's
 * name. A binding exists only once all six lookups have succeeded.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class UnfurlChannelItemSnapshotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewSidebarBinding sidebar;

  /**
   * A child LinearLayout found by the id view. It is a separate object from the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout view;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView openChannel;

  /**
   * Only bind calls this, after null-checking every view it passes in.
   */
  private UnfurlChannelItemSnapshotBinding(@NonNull LinearLayout rootView,
      @NonNull ViewSidebarBinding sidebar, @NonNull LinearLayout view, @NonNull TextView title,
      @NonNull TextView date, @NonNull LinearLayout content, @NonNull TextView openChannel) {
    this.rootView = rootView;
    this.sidebar = sidebar;
    this.view = view;
    this.title = title;
    this.date = date;
    this.content = content;
    this.openChannel = openChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnfurlChannelItemSnapshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnfurlChannelItemSnapshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflating
    // unattached.
    View root = inflater.inflate(R.layout.unfurl_channel_item_snapshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnfurlChannelItemSnapshotBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view. If view is absent, the break comes after sidebar succeeded and the message names
    // R.id.view.
    missingId: {
      id = R.id.sidebar;
      View sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }
      // The found sidebar view is handed to ViewSidebarBinding.bind, and the returned binding is
      // stored.
      ViewSidebarBinding binding_sidebar = ViewSidebarBinding.bind(sidebar);

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.openChannel;
      TextView openChannel = ViewBindings.findChildViewById(rootView, id);
      if (openChannel == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; a different root type throws a ClassCastException
      // here.
      return new UnfurlChannelItemSnapshotBinding((LinearLayout) rootView, binding_sidebar, view,
          title, date, content, openChannel);
    }
    // Resolves the numeric id to its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
