/*
 * Binds the code-block screen, exposing a toolbar binding, a search bar with case and filter
 * toggles, a results row with up and down arrows, a connectivity view, an empty state, the code
 * viewer and a search button. inflate builds the tree and hands its root to bind(), which resolves
 * fourteen ids in declaration order. The constructor stores the search component under two field
 * names. A missing id aborts binding with an exception that names it.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.codeblock.CodeViewer;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jetbrains.space.R;

/**
 * The root here is a FrameLayout, unlike the LinearLayout roots of the neighbouring bindings, so
 * bind() casts to FrameLayout.
 */
public final class FragmentCodeBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding for the included toolbar with description, resolved through
   * ToolbarWithDescriptionBinding.bind.
   */
  @NonNull
  public final ToolbarWithDescriptionBinding toolbarLayout;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final SearchComponent searchComponent;

  /**
   * ignoreCase and filterToggle are separate ToggleButtons. Their checked states are held by the
   * widgets, not by this binding.
   */
  @NonNull
  public final ToggleButton ignoreCase;

  @NonNull
  public final ToggleButton filterToggle;

  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final TextView resultsText;

  /**
   * goUp and goDown are plain ImageViews, and the binding attaches no listeners to them.
   */
  @NonNull
  public final ImageView goUp;

  @NonNull
  public final ImageView goDown;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final CodeViewer codeViewer;

  @NonNull
  public final FloatingActionButton searchFab;

  /**
   * The same view as {@link #searchComponent}; some callers read it under this name.
   */
  @NonNull
  public final SearchComponent filterInput;

  /**
   * The constructor has no parameter for filterInput. It fills that field from searchComponent, so
   * the argument list stays at fifteen.
   */
  private FragmentCodeBlockBinding(@NonNull FrameLayout rootView,
      @NonNull ToolbarWithDescriptionBinding toolbarLayout, @NonNull LinearLayout searchContainer,
      @NonNull ImageView searchBack, @NonNull SearchComponent searchComponent,
      @NonNull ToggleButton ignoreCase, @NonNull ToggleButton filterToggle,
      @NonNull LinearLayout resultsContainer, @NonNull TextView resultsText,
      @NonNull ImageView goUp, @NonNull ImageView goDown,
      @NonNull ConnectivityView connectivityView, @NonNull EmptyStateComponent emptyState,
      @NonNull CodeViewer codeViewer, @NonNull FloatingActionButton searchFab) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.searchContainer = searchContainer;
    this.searchBack = searchBack;
    this.searchComponent = searchComponent;
    this.ignoreCase = ignoreCase;
    this.filterToggle = filterToggle;
    this.resultsContainer = resultsContainer;
    this.resultsText = resultsText;
    this.goUp = goUp;
    this.goDown = goDown;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.codeViewer = codeViewer;
    this.searchFab = searchFab;
    // Both fields now refer to one object, so setting a listener or text through either affects
    // the single view bound under R.id.searchComponent.
    this.filterInput = searchComponent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the root is returned unattached. When the flag is true,
    // the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_code_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeBlockBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break happens it identifies exactly which view
    // was not found.
    int id;
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarWithDescriptionBinding binding_toolbarLayout = ToolbarWithDescriptionBinding.bind(toolbarLayout);

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchBack;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      // The single lookup under R.id.searchComponent fills two fields, searchComponent and,
      // through the constructor, filterInput.
      id = R.id.searchComponent;
      SearchComponent searchComponent = ViewBindings.findChildViewById(rootView, id);
      if (searchComponent == null) {
        break missingId;
      }

      id = R.id.ignoreCase;
      ToggleButton ignoreCase = ViewBindings.findChildViewById(rootView, id);
      if (ignoreCase == null) {
        break missingId;
      }

      id = R.id.filterToggle;
      ToggleButton filterToggle = ViewBindings.findChildViewById(rootView, id);
      if (filterToggle == null) {
        break missingId;
      }

      id = R.id.resultsContainer;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.resultsText;
      TextView resultsText = ViewBindings.findChildViewById(rootView, id);
      if (resultsText == null) {
        break missingId;
      }

      id = R.id.goUp;
      ImageView goUp = ViewBindings.findChildViewById(rootView, id);
      if (goUp == null) {
        break missingId;
      }

      id = R.id.goDown;
      ImageView goDown = ViewBindings.findChildViewById(rootView, id);
      if (goDown == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.codeViewer;
      CodeViewer codeViewer = ViewBindings.findChildViewById(rootView, id);
      if (codeViewer == null) {
        break missingId;
      }

      // searchFab is the last lookup. Reaching it means the other thirteen ids, including the
      // nested toolbar's own views, were all resolved.
      id = R.id.searchFab;
      FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every lookup has succeeded.
      return new FragmentCodeBlockBinding((FrameLayout) rootView, binding_toolbarLayout,
          searchContainer, searchBack, searchComponent, ignoreCase, filterToggle, resultsContainer,
          resultsText, goUp, goDown, connectivityView, emptyState, codeViewer, searchFab);
    }
    // id still holds the last attempted id. If codeViewer is absent, for example, the message ends
    // with the resource name of R.id.codeViewer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
