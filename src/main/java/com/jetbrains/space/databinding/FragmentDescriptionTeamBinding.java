/*
 * Binds the team description layout. inflate creates the tree from
 * R.layout.fragment_description_team, and bind finds connectivityView, descriptionText,
 * teamDescView and toolbar in that order. The toolbar view is wrapped by
 * ToolbarDefaultBinding.bind, and the root is exposed both as rootView and as rootLayout. A
 * missing view stops binding with a NullPointerException naming its ID.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentDescriptionTeamBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView teamDescView;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * descriptionText and teamDescView are both TextView, so their positions must not be swapped.
   */
  public FragmentDescriptionTeamBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectivityView connectivityView, @NonNull TextView descriptionText,
      @NonNull TextView teamDescView, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    // Assigned from the same argument as rootView, so both fields always point to one
    // LinearLayout.
    this.rootLayout = rootView;
    this.connectivityView = connectivityView;
    this.descriptionText = descriptionText;
    this.teamDescView = teamDescView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, giving a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_description_team, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root; the cast in the return throws ClassCastException otherwise.
   */
  @NonNull
  public static FragmentDescriptionTeamBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out with id holding that ID, skipping the return.
    missingId: {
      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.teamDescView;
      TextView teamDescView = ViewBindings.findChildViewById(rootView, id);
      if (teamDescView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind validates the toolbar's own children and may throw with an ID from that
      // layout.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new FragmentDescriptionTeamBinding((LinearLayout) rootView, connectivityView, descriptionText, teamDescView, binding_toolbar);
    }
    // Reached only after a break; turns the failed ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
