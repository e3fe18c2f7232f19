/*
 * Binds the board screen: a LinearLayout root with a toolbar include, a filters list, a loading
 * view, an error text, the board's scrolling view and a mini map with a resize button inside a
 * FrameLayout. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * eight ids in field order, wraps the toolbar include in its own binding, and either returns every
 * view as a final field or throws naming the first missing id. The board's scrolling view and mini
 * map are custom view types, so the layout must declare those exact classes at those ids.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.issue.issueBoard.BoardMiniMap;
import circlet.android.ui.issue.issueBoard.BoardView;
import com.jetbrains.space.R;

public final class FragmentBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbarWithDescription;

  @NonNull
  public final RecyclerView filters;

  @NonNull
  public final ConnectivityView loadingView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final BoardView scrollView;

  @NonNull
  public final FrameLayout miniMapLayout;

  @NonNull
  public final BoardMiniMap miniMap;

  @NonNull
  public final ImageView resizeButton;

  private FragmentBoardBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithDescriptionBinding toolbarWithDescription, @NonNull RecyclerView filters,
      @NonNull ConnectivityView loadingView, @NonNull TextView errorView,
      @NonNull BoardView scrollView, @NonNull FrameLayout miniMapLayout,
      @NonNull BoardMiniMap miniMap, @NonNull ImageView resizeButton) {
    this.rootView = rootView;
    this.toolbarWithDescription = toolbarWithDescription;
    this.filters = filters;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.scrollView = scrollView;
    this.miniMapLayout = miniMapLayout;
    this.miniMap = miniMap;
    this.resizeButton = resizeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; it is attached below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first absent view. The toolbar is
    // checked first and resizeButton last.
    missingId: {
      id = R.id.toolbarWithDescription;
      View toolbarWithDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithDescription == null) {
        break missingId;
      }
      // The toolbar's own bind runs immediately and throws its own error if a view inside the
      // include is missing, before filters and later ids are checked.
      ToolbarWithDescriptionBinding binding_toolbarWithDescription = ToolbarWithDescriptionBinding.bind(toolbarWithDescription);

      id = R.id.filters;
      RecyclerView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ConnectivityView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // findChildViewById is generic, so the result is cast to BoardView on assignment. A view of
      // another class at this id throws ClassCastException rather than the missing-view error.
      BoardView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.miniMapLayout;
      FrameLayout miniMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniMapLayout == null) {
        break missingId;
      }

      id = R.id.miniMap;
      // miniMap is looked up from the root like every other child, not from miniMapLayout, so it
      // is found wherever it sits below the root.
      BoardMiniMap miniMap = ViewBindings.findChildViewById(rootView, id);
      if (miniMap == null) {
        break missingId;
      }

      id = R.id.resizeButton;
      ImageView resizeButton = ViewBindings.findChildViewById(rootView, id);
      if (resizeButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check after all lookups succeed.
      return new FragmentBoardBinding((LinearLayout) rootView, binding_toolbarWithDescription,
          filters, loadingView, errorView, scrollView, miniMapLayout, miniMap, resizeButton);
    }
    // Only reached by a break. The message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
