/*
 * Holds typed references to the three buttons of the fragment_ui_common layout under a
 * LinearLayout root. The inflate overloads build the view tree and pass its root to bind, which
 * looks up each required child by id in a fixed order and either returns a filled instance or
 * throws. The constructor is private, so bind is the only way an instance is made.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class FragmentUiCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttons;

  @NonNull
  public final Button buttonsIcon;

  @NonNull
  public final Button buttonsNoIcon;

  private FragmentUiCommonBinding(@NonNull LinearLayout rootView, @NonNull Button buttons,
      @NonNull Button buttonsIcon, @NonNull Button buttonsNoIcon) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.buttonsIcon = buttonsIcon;
    this.buttonsNoIcon = buttonsNoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUiCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUiCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while inflate still
    // returns the layout's own root rather than parent; attaching is then done by hand, and parent
    // must not be null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.fragment_ui_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUiCommonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup just tried, so a break out of this block leaves it
    // naming the first missing view; if buttonsIcon is absent, id is R.id.buttonsIcon and the
    // message names that resource.
    missingId: {
      id = R.id.buttons;
      Button buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.buttonsIcon;
      Button buttonsIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonsIcon == null) {
        break missingId;
      }

      id = R.id.buttonsNoIcon;
      Button buttonsNoIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonsNoIcon == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentUiCommonBinding((LinearLayout) rootView, buttons, buttonsIcon,
          buttonsNoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
