/*
 * Gives typed access to the fragment_team layout: a root LinearLayout, a toolbar wrapped in a
 * nested ToolbarDefaultBinding, and ten more required children. These cover the team name and
 * description, a search component, a results container with a member count, an empty-state hint
 * and the member list. inflate produces the tree and delegates to bind. bind walks the eleven ids
 * in the same order as the constructor parameters and aborts at the first one absent. Every field
 * is final and non-null once construction succeeds.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.MaxHeightShadowedView;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.SearchComponent;
import com.jetbrains.space.R;

public final class FragmentTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested holder, so the toolbar's own views are reached through it rather
   * than through this class.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView teamDescriptionTitle;

  /**
   * teamDescriptionView and teamDescription are looked up independently by id; this holder does
   * not record how they are nested in the layout.
   */
  @NonNull
  public final MaxHeightShadowedView teamDescriptionView;

  @NonNull
  public final TextView teamDescription;

  @NonNull
  public final SearchComponent searchComponent;

  /**
   * resultsContainer, membersCount, emptyStateHint and membersRecyclerView are separate fields.
   * Each is found by its own id search from the root, not from within resultsContainer.
   */
  @NonNull
  public final LinearLayout resultsContainer;

  @NonNull
  public final TextView membersCount;

  @NonNull
  public final TextView emptyStateHint;

  @NonNull
  public final RecyclerView membersRecyclerView;

  /**
   * This is private, so the only way to obtain an instance is through bind, which guarantees every
   * argument is non-null.
   */
  private FragmentTeamBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull ConnectivityView connectivityView,
      @NonNull TextView teamName, @NonNull TextView teamDescriptionTitle,
      @NonNull MaxHeightShadowedView teamDescriptionView, @NonNull TextView teamDescription,
      @NonNull SearchComponent searchComponent, @NonNull LinearLayout resultsContainer,
      @NonNull TextView membersCount, @NonNull TextView emptyStateHint,
      @NonNull RecyclerView membersRecyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.connectivityView = connectivityView;
    this.teamName = teamName;
    this.teamDescriptionTitle = teamDescriptionTitle;
    this.teamDescriptionView = teamDescriptionView;
    this.teamDescription = teamDescription;
    this.searchComponent = searchComponent;
    this.resultsContainer = resultsContainer;
    this.membersCount = membersCount;
    this.emptyStateHint = emptyStateHint;
    this.membersRecyclerView = membersRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. The manual addView below
    // then attaches it only when asked, and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamBinding bind(@NonNull View rootView) {
    int id;
    // The eleven checks share one exit. id holds the value set just before the failing lookup, so
    // if toolbar through searchComponent resolve but resultsContainer does not, the message names
    // R.id.resultsContainer and the last three are skipped.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before connectivityView is looked up, so a failure inside the nested bind stops
      // the remaining ten lookups.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.teamName;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.teamDescriptionTitle;
      TextView teamDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.teamDescriptionView;
      // The generic lookup is cast to MaxHeightShadowedView, so a view of another class under this
      // id throws ClassCastException rather than returning null.
      MaxHeightShadowedView teamDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (teamDescriptionView == null) {
        break missingId;
      }

      id = R.id.teamDescription;
      TextView teamDescription = ViewBindings.findChildViewById(rootView, id);
      if (teamDescription == null) {
        break missingId;
      }

      id = R.id.searchComponent;
      SearchComponent searchComponent = ViewBindings.findChildViewById(rootView, id);
      if (searchComponent == null) {
        break missingId;
      }

      id = R.id.resultsContainer;
      LinearLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.membersCount;
      TextView membersCount = ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.emptyStateHint;
      TextView emptyStateHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHint == null) {
        break missingId;
      }

      id = R.id.membersRecyclerView;
      RecyclerView membersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two views of the same type,
      // such as the several TextViews, would compile but bind the wrong views.
      return new FragmentTeamBinding((LinearLayout) rootView, binding_toolbar, connectivityView,
          teamName, teamDescriptionTitle, teamDescriptionView, teamDescription, searchComponent,
          resultsContainer, membersCount, emptyStateHint, membersRecyclerView);
    }
    // Only the first unresolved id reaches the message; later absent children stay unreported
    // until that one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
