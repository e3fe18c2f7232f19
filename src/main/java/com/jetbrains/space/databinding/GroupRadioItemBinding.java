/*
 * Binds a FrameLayout root holding one required RadioButton; bind finds the button by ID and
 * throws NullPointerException with the resource name if it is absent.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class GroupRadioItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RadioButton radioButton;

    public GroupRadioItemBinding(@NonNull FrameLayout rootView,
            @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static GroupRadioItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends a failed lookup to the shared error path with id still set to the
    // button's ID.
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root is cast only after the button is found.
      return new GroupRadioItemBinding((FrameLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
