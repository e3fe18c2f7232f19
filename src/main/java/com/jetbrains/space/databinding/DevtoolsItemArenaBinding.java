/*
 * Exposes the devtools_item_arena layout as typed fields: a LinearLayout root with five text views
 * and an ImageView. Both inflate overloads end in bind, which resolves the six children in a fixed
 * order and throws NullPointerException naming the first missing one; only after all are found
 * does the private constructor run.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class DevtoolsItemArenaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOrder;

  @NonNull
  public final TextView itemArenaId;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemDiff;

  @NonNull
  public final ImageView fullyLoaded;

  /**
   * Private, so instances come only from bind once all six views have been found.
   */
  private DevtoolsItemArenaBinding(@NonNull LinearLayout rootView, @NonNull TextView itemOrder,
      @NonNull TextView itemArenaId, @NonNull TextView itemLabel, @NonNull TextView itemDescription,
      @NonNull TextView itemDiff, @NonNull ImageView fullyLoaded) {
    this.rootView = rootView;
    this.itemOrder = itemOrder;
    this.itemArenaId = itemArenaId;
    this.itemLabel = itemLabel;
    this.itemDescription = itemDescription;
    this.itemDiff = itemDiff;
    this.fullyLoaded = fullyLoaded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevtoolsItemArenaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevtoolsItemArenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.devtools_item_arena, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevtoolsItemArenaBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the exception below can name it.
    int id;
    // Each null result breaks out of this block and skips the return; the ids after it are then
    // never checked.
    missingId: {
      id = R.id.itemOrder;
      TextView itemOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemOrder == null) {
        break missingId;
      }

      id = R.id.itemArenaId;
      TextView itemArenaId = ViewBindings.findChildViewById(rootView, id);
      if (itemArenaId == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemDiff;
      TextView itemDiff = ViewBindings.findChildViewById(rootView, id);
      if (itemDiff == null) {
        break missingId;
      }

      id = R.id.fullyLoaded;
      ImageView fullyLoaded = ViewBindings.findChildViewById(rootView, id);
      if (fullyLoaded == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, else it throws ClassCastException.
      return new DevtoolsItemArenaBinding((LinearLayout) rootView, itemOrder, itemArenaId,
          itemLabel, itemDescription, itemDiff, fullyLoaded);
    }
    // Example: if itemDiff is missing, the four earlier lookups succeed, id equals R.id.itemDiff
    // at the break, fullyLoaded is never looked up, and the message carries the resource name of
    // itemDiff.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
