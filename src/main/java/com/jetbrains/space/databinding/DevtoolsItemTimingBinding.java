/*
 * Binds the devtools_item_timing layout, a LinearLayout root with three text views, to typed
 * fields. Both inflate overloads end in bind, which looks the three up in order and throws on the
 * first one missing.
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

public final class DevtoolsItemTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemEvent;

  @NonNull
  public final TextView itemDuration;

  @NonNull
  public final TextView itemSinceStarted;

  private DevtoolsItemTimingBinding(@NonNull LinearLayout rootView, @NonNull TextView itemEvent,
      @NonNull TextView itemDuration, @NonNull TextView itemSinceStarted) {
    this.rootView = rootView;
    this.itemEvent = itemEvent;
    this.itemDuration = itemDuration;
    this.itemSinceStarted = itemSinceStarted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevtoolsItemTimingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root comes back unattached and without layout parameters generated
    // by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevtoolsItemTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; addView below attaches instead and requires
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.devtools_item_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevtoolsItemTimingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to that view's id.
    missingId: {
      id = R.id.itemEvent;
      TextView itemEvent = ViewBindings.findChildViewById(rootView, id);
      if (itemEvent == null) {
        break missingId;
      }

      id = R.id.itemDuration;
      TextView itemDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemDuration == null) {
        break missingId;
      }

      id = R.id.itemSinceStarted;
      TextView itemSinceStarted = ViewBindings.findChildViewById(rootView, id);
      if (itemSinceStarted == null) {
        break missingId;
      }

      // Requires a LinearLayout root; other root types make the cast throw ClassCastException.
      return new DevtoolsItemTimingBinding((LinearLayout) rootView, itemEvent, itemDuration,
          itemSinceStarted);
    }
    // Example: with itemSinceStarted absent, the first two lookups pass and the message names the
    // resource of itemSinceStarted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
