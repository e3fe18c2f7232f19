/*
 * Wraps the fragment_project_dashboard_settings layout: a root LinearLayout holding a toolbar, a
 * connectivity view and a settings list. The toolbar is exposed through a nested
 * ToolbarInBackgroundBinding. inflate only creates the tree and optionally attaches it. bind does
 * all the resolving: it looks the three children up in order and either returns a complete holder
 * or throws on the first absent one.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;

public final class FragmentProjectDashboardSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the nested holder for the child with id toolbarLayout. The same id name appears in
   * other holders bound to a different toolbar binding type.
   */
  @NonNull
  public final ToolbarInBackgroundBinding toolbarLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final RecyclerView settings;

  private FragmentProjectDashboardSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarInBackgroundBinding toolbarLayout, @NonNull ConnectivityView connectivityView,
      @NonNull RecyclerView settings) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.connectivityView = connectivityView;
    this.settings = settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectDashboardSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectDashboardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters without inflate returning the
    // parent in place of the layout root.
    View root = inflater.inflate(R.layout.fragment_project_dashboard_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectDashboardSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so the exit below reports whichever child was not
    // found. For example, a missing settings list gives R.id.settings once toolbarLayout and
    // connectivityView have both resolved.
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind is invoked before connectivityView is looked up, so its failure takes
      // precedence over later missing views.
      ToolbarInBackgroundBinding binding_toolbarLayout = ToolbarInBackgroundBinding.bind(toolbarLayout);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.settings;
      RecyclerView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root is cast here, so a non-LinearLayout root fails only after all three children were
      // found.
      return new FragmentProjectDashboardSettingsBinding((LinearLayout) rootView,
          binding_toolbarLayout, connectivityView, settings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
