/*
 * Binds a layout whose root is itself a Toolbar containing a title text and a workspace button
 * made of a LinearLayout, an icon and a name text. inflate expands the layout and hands it to
 * bind. bind resolves four children by IDs that differ from the field names. The root view fills
 * both rootView and toolbar, so the two fields refer to the same Toolbar.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ToolbarWithOrgButtonBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView title;

  /**
   * Same object as rootView: bind passes the cast root for both parameters.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout workspaceButton;

  @NonNull
  public final ImageView workspaceIcon;

  @NonNull
  public final TextView workspaceName;

  /**
   * Public and unchecked: unlike bind, it performs no lookups, so the views passed in need not
   * come from one layout.
   */
  public ToolbarWithOrgButtonBinding(@NonNull Toolbar rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull LinearLayout workspaceButton,
      @NonNull ImageView workspaceIcon, @NonNull TextView workspaceName) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.workspaceButton = workspaceButton;
    this.workspaceIcon = workspaceIcon;
    this.workspaceName = workspaceName;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithOrgButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithOrgButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_with_org_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithOrgButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title field is filled from R.id.titleText4. The other children likewise use orgButton,
      // orgButtonIcon and orgButtonText for workspaceButton, workspaceIcon and workspaceName.
      id = R.id.titleText4;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.orgButton;
      LinearLayout workspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (workspaceButton == null) {
        break missingId;
      }

      id = R.id.orgButtonIcon;
      ImageView workspaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (workspaceIcon == null) {
        break missingId;
      }

      id = R.id.orgButtonText;
      TextView workspaceName = ViewBindings.findChildViewById(rootView, id);
      if (workspaceName == null) {
        break missingId;
      }

      // The root is cast to Toolbar twice; a root of another type throws ClassCastException.
      return new ToolbarWithOrgButtonBinding((Toolbar) rootView, title, (Toolbar) rootView,
          workspaceButton, workspaceIcon, workspaceName);
    }
    // The message uses the resource name of the ID actually searched, for example one ending in
    // id/orgButton, not the field name workspaceButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
