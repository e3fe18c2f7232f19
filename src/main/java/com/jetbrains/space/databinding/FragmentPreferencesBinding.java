/*
 * Keeps a typed reference to the one required child of the fragment_preferences layout, so callers
 * never look it up by id. Both inflate overloads end in bind, which finds that child and either
 * builds the holder or throws an exception naming the absent id.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.listMenu.ListMenuItem;
import com.jetbrains.space.R;

public final class FragmentPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListMenuItem appVersion;

  /**
   * This is private, so instances come only from bind, and only after the child reference has been
   * checked as non-null.
   */
  private FragmentPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull ListMenuItem appVersion) {
    this.rootView = rootView;
    this.appVersion = appVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appVersion;
      ListMenuItem appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view handed to bind is not a LinearLayout.
      return new FragmentPreferencesBinding((LinearLayout) rootView, appVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
