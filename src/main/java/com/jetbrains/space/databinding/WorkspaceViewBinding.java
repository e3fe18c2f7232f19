/*
 * Wraps the workspace_view layout in a typed holder with its LinearLayout root, the workspaceName
 * text and the openStore image. The inflate overloads create the layout and pass its root to bind.
 * bind looks up both children by id and fails at once when one is absent.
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

public final class WorkspaceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView workspaceName;

  @NonNull
  public final ImageView openStore;

  private WorkspaceViewBinding(@NonNull LinearLayout rootView, @NonNull TextView workspaceName,
      @NonNull ImageView openStore) {
    this.rootView = rootView;
    this.workspaceName = workspaceName;
    this.openStore = openStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkspaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back and can be bound. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.workspace_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first child that was not found. That id's resource name goes into the
    // NullPointerException message.
    missingId: {
      id = R.id.workspaceName;
      TextView workspaceName = ViewBindings.findChildViewById(rootView, id);
      if (workspaceName == null) {
        break missingId;
      }

      id = R.id.openStore;
      ImageView openStore = ViewBindings.findChildViewById(rootView, id);
      if (openStore == null) {
        break missingId;
      }

      return new WorkspaceViewBinding((LinearLayout) rootView, workspaceName, openStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
