/*
 * Binds the in_chat_navigation_view layout: three image views and a counter text view found under
 * a LinearLayout root, plus navigationButton, which bind sets to that same root. inflate builds
 * the tree and calls bind; bind checks each child in order and throws a NullPointerException
 * naming the first id it cannot find. The constructor is public, so callers may also assemble an
 * instance from views they already hold, with none of the lookups bind performs.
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

public final class InChatNavigationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final ImageView dropdownArrow;

  @NonNull
  public final TextView providerCounter;

  @NonNull
  public final ImageView providerIcon;

  /**
   * When built by bind this is the same object as rootView, so changes made through it act on the
   * whole layout.
   */
  @NonNull
  public final LinearLayout navigationButton;

  public InChatNavigationViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView downIcon,
      @NonNull ImageView dropdownArrow, @NonNull TextView providerCounter,
      @NonNull ImageView providerIcon, @NonNull LinearLayout navigationButton) {
    this.rootView = rootView;
    this.downIcon = downIcon;
    this.dropdownArrow = dropdownArrow;
    this.providerCounter = providerCounter;
    this.providerIcon = providerIcon;
    this.navigationButton = navigationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InChatNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InChatNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned and bound, while parent still
    // supplies layout params; adding to parent happens only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.in_chat_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InChatNavigationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the layout ids: downIcon is read from firstNavigationImage,
      // dropdownArrow from secondNavigationImage, providerCounter from counterView and
      // providerIcon from lastNavigationImage.
      id = R.id.firstNavigationImage;
      ImageView downIcon = ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }

      id = R.id.secondNavigationImage;
      ImageView dropdownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dropdownArrow == null) {
        break missingId;
      }

      id = R.id.counterView;
      TextView providerCounter = ViewBindings.findChildViewById(rootView, id);
      if (providerCounter == null) {
        break missingId;
      }

      id = R.id.lastNavigationImage;
      ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
      if (providerIcon == null) {
        break missingId;
      }

      // rootView is cast twice, once for the root and once for navigationButton, so it must be a
      // LinearLayout.
      return new InChatNavigationViewBinding((LinearLayout) rootView, downIcon, dropdownArrow,
          providerCounter, providerIcon, (LinearLayout) rootView);
    }
    // Reached only by a break, when id names the failing lookup; a missing counterView yields a
    // message with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
