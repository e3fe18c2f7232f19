/*
 * Holds typed references to the fragment_project_dashboard layout: its root LinearLayout, a header
 * row, two image views, a connectivity view, a widget list, an empty-state component, and a nested
 * ProjectSelectionViewBinding. inflate creates the tree and hands it to bind. bind searches for
 * the seven children in declaration order and stops at the first one missing. The fields are final
 * and set once, so a holder always matches the one view tree it was built from.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import com.jetbrains.space.R;

public final class FragmentProjectDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  /**
   * This is a nested holder built from the child with id projectSelectionView. Its own inner views
   * are resolved by its bind, not by this class.
   */
  @NonNull
  public final ProjectSelectionViewBinding projectSelectionView;

  @NonNull
  public final ImageView openProjectMenu;

  @NonNull
  public final ImageView editProjectScreenSettings;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final RecyclerView widgets;

  @NonNull
  public final EmptyStateComponent emptyState;

  private FragmentProjectDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout header, @NonNull ProjectSelectionViewBinding projectSelectionView,
      @NonNull ImageView openProjectMenu, @NonNull ImageView editProjectScreenSettings,
      @NonNull ConnectivityView connectivityView, @NonNull RecyclerView widgets,
      @NonNull EmptyStateComponent emptyState) {
    this.rootView = rootView;
    this.header = header;
    this.projectSelectionView = projectSelectionView;
    this.openProjectMenu = openProjectMenu;
    this.editProjectScreenSettings = editProjectScreenSettings;
    this.connectivityView = connectivityView;
    this.widgets = widgets;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout root, which bind
    // needs. A true attachToParent then adds it to the parent, which must be non-null for that
    // call.
    View root = inflater.inflate(R.layout.fragment_project_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectDashboardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every missing child. Because id is assigned
    // before each lookup, breaking out with id still equal to, say, R.id.widgets reports exactly
    // that view, even though header through connectivityView were found.
    missingId: {
      id = R.id.header;
      // findChildViewById searches the root's descendants but not the root itself. Its generic
      // result is cast to the declared type, so a view with this id but a different class throws
      // ClassCastException instead of returning null.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.projectSelectionView;
      View projectSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (projectSelectionView == null) {
        break missingId;
      }
      // This call happens only after the child was found non-null. Any exception it throws stops
      // binding before openProjectMenu is looked up.
      ProjectSelectionViewBinding binding_projectSelectionView = ProjectSelectionViewBinding.bind(projectSelectionView);

      id = R.id.openProjectMenu;
      ImageView openProjectMenu = ViewBindings.findChildViewById(rootView, id);
      if (openProjectMenu == null) {
        break missingId;
      }

      id = R.id.editProjectScreenSettings;
      ImageView editProjectScreenSettings = ViewBindings.findChildViewById(rootView, id);
      if (editProjectScreenSettings == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.widgets;
      RecyclerView widgets = ViewBindings.findChildViewById(rootView, id);
      if (widgets == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // By this point all seven lookups have returned non-null values, which upholds the @NonNull
      // contract on every public field.
      return new FragmentProjectDashboardBinding((LinearLayout) rootView, header,
          binding_projectSelectionView, openProjectMenu, editProjectScreenSettings,
          connectivityView, widgets, emptyState);
    }
    // Only the first missing id is reported; children after it in the sequence are not checked at
    // all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
