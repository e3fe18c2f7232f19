/*
 * Binds the add-workspace layout's views to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up four child views by id and throws if any is absent. The
 * constructor is private, so every instance comes from bind.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ActivityAddWorkspaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountBack;

  @NonNull
  public final AutoCompleteTextView workspaceAddress;

  @NonNull
  public final TextView addWorkspace;

  @NonNull
  public final TextView manualLogIn;

  /**
   * The same view as {@link #workspaceAddress}; some callers read it under this name.
   */
  @NonNull
  public final AutoCompleteTextView workspaceUrl;

  private ActivityAddWorkspaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountBack, @NonNull AutoCompleteTextView workspaceAddress,
      @NonNull TextView addWorkspace, @NonNull TextView manualLogIn) {
    this.rootView = rootView;
    this.accountBack = accountBack;
    this.workspaceAddress = workspaceAddress;
    this.addWorkspace = addWorkspace;
    this.manualLogIn = manualLogIn;
    this.workspaceUrl = workspaceAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent still supplies layout parameters, then
    // attaches by hand only when asked. A null parent with attachToParent set to true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_add_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWorkspaceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id names the
    // first view that was not found. The views after it are never searched.
    missingId: {
      id = R.id.accountBack;
      ImageView accountBack = ViewBindings.findChildViewById(rootView, id);
      if (accountBack == null) {
        break missingId;
      }

      id = R.id.workspaceAddress;
      AutoCompleteTextView workspaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (workspaceAddress == null) {
        break missingId;
      }

      id = R.id.addWorkspace;
      TextView addWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (addWorkspace == null) {
        break missingId;
      }

      id = R.id.manualLogIn;
      TextView manualLogIn = ViewBindings.findChildViewById(rootView, id);
      if (manualLogIn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws if the layout's root is not a
      // LinearLayout.
      return new ActivityAddWorkspaceBinding((LinearLayout) rootView, accountBack, workspaceAddress,
          addWorkspace, manualLogIn);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // manualLogIn view is reported by that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
