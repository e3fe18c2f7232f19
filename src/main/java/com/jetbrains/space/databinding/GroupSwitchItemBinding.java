/*
 * Binds a FrameLayout root holding one required SwitchCompat; bind looks the switch up by ID and
 * throws NullPointerException with its resource name if it is not found.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class GroupSwitchItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final SwitchCompat switchItem;

    public GroupSwitchItemBinding(@NonNull FrameLayout rootView,
            @NonNull SwitchCompat switchItem) {
        this.rootView = rootView;
        this.switchItem = switchItem;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the shared error path, where id still names the switch.
    missingId: {
      id = R.id.switchItem;
      SwitchCompat switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      // The root is cast only after the switch is found, so a missing switch is reported first.
      return new GroupSwitchItemBinding((FrameLayout) rootView, switchItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
