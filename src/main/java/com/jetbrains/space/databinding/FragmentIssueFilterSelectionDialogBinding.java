/*
 * Inflates and binds the issue filter selection dialog layout, whose root must be a LinearLayout.
 * bind resolves four views in order: a toolbar wrapped in ToolbarDefaultBinding, an empty-state
 * hint container, a message text and the filter list. It returns a holder with all four or throws,
 * naming the first id it could not find. The one-argument inflate delegates with no parent and no
 * attaching.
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

public final class FragmentIssueFilterSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final LinearLayout emptyStateHint;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView filterList;

  private FragmentIssueFilterSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull LinearLayout emptyStateHint,
      @NonNull TextView message, @NonNull RecyclerView filterList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emptyStateHint = emptyStateHint;
    this.message = message;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueFilterSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssueFilterSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take parent-specific layout params without being
    // attached; the addView below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_issue_filter_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueFilterSelectionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: if both emptyStateHint and filterList were absent, the
    // exception names emptyStateHint, because the block is left at the first null.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before the next lookup, so any failure inside
      // ToolbarDefaultBinding.bind surfaces before the remaining views are checked.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.emptyStateHint;
      LinearLayout emptyStateHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHint == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.filterList;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      return new FragmentIssueFilterSelectionDialogBinding((LinearLayout) rootView, binding_toolbar,
          emptyStateHint, message, filterList);
    }
    // id still holds whichever lookup broke out of the block, so this resolves that id to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
