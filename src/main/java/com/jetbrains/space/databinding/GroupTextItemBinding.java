/*
 * Binds a FrameLayout root holding one required TextView; bind finds it by ID or throws
 * NullPointerException with the ID's resource name.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class GroupTextItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView textView;

    public GroupTextItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupTextItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips construction and leaves id set for the error
    // message.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast follows the lookup, so a missing TextView is reported before a wrong root
      // type.
      return new GroupTextItemBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
