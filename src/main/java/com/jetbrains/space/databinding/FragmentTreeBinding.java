/*
 * Holds the fragment_tree layout: a root LinearLayout with a breadcrumb list, a state text view
 * and a tree list. inflate creates the view tree and hands it to bind, which finds the three
 * children in order. bind returns a holder whose final fields stay tied to that tree, or throws at
 * the first child it cannot find.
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
import com.jetbrains.space.R;

public final class FragmentTreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two RecyclerView fields have the same type and are told apart only by their ids, so
   * swapping the ids in the layout would go undetected here.
   */
  @NonNull
  public final RecyclerView breadcrumbsRecyclerView;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final RecyclerView treeRecyclerView;

  private FragmentTreeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView breadcrumbsRecyclerView, @NonNull TextView stateText,
      @NonNull RecyclerView treeRecyclerView) {
    this.rootView = rootView;
    this.breadcrumbsRecyclerView = breadcrumbsRecyclerView;
    this.stateText = stateText;
    this.treeRecyclerView = treeRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned as itself because attachToRoot is false. The manual addView
    // attaches it only when requested, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTreeBinding bind(@NonNull View rootView) {
    int id;
    // If stateText is absent, id is R.id.stateText when the block exits, and treeRecyclerView is
    // never searched.
    missingId: {
      id = R.id.breadcrumbsRecyclerView;
      RecyclerView breadcrumbsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbsRecyclerView == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.treeRecyclerView;
      RecyclerView treeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (treeRecyclerView == null) {
        break missingId;
      }

      // Reaching here means all three lookups returned non-null, which satisfies the @NonNull
      // contract on every public field.
      return new FragmentTreeBinding((LinearLayout) rootView, breadcrumbsRecyclerView, stateText,
          treeRecyclerView);
    }
    // Only the first unresolved child is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
