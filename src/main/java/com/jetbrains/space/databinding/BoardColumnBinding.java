/*
 * Binds a board column: a LinearLayout root holding a custom recycler view, a FrameLayout
 * container, an empty-state component and an included header whose three children are wrapped in a
 * ColumnHeaderBinding. inflate builds the tree without attaching, adds it to the parent only when
 * asked, then delegates to bind. bind checks the four outer children first and the header's
 * children second, each in a fixed order, and stops at the first one missing. The error names that
 * view's id, and the name is resolved through the resources of the view that was searched.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.issue.issueBoard.BoardRecyclerView;
import circlet.android.ui.settings.EmptyStateComponent;
import com.jetbrains.space.R;

public final class BoardColumnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final BoardRecyclerView recyclerView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final ColumnHeaderBinding columnHeader;

  public BoardColumnBinding(@NonNull LinearLayout rootLayout,
      @NonNull BoardRecyclerView recyclerView, @NonNull FrameLayout container,
      @NonNull EmptyStateComponent emptyState, @NonNull ColumnHeaderBinding columnHeader) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.container = container;
    this.emptyState = emptyState;
    this.columnHeader = columnHeader;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BoardColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardColumnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its lookup so that a break leaves the failing id behind. The
      // literal is repeated in the lookup call, so the two values must stay equal.
      id = 2131296847;
      BoardRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131296847);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131296890;
      FrameLayout container = ViewBindings.findChildViewById(rootView, 2131296890);
      if (container == null) {
        break missingId;
      }

      id = 2131296893;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, 2131296893);
      if (emptyState == null) {
        break missingId;
      }

      id = 2131296983;
      // The header is fetched as a plain View because its typed children are then looked up
      // against the header itself, not the column root.
      View columnHeader = ViewBindings.findChildViewById(rootView, 2131296983);
      if (columnHeader == null) {
        break missingId;
      }

      // The header binding is built in place; its missing children are reported from the header view
      int headerId;
      // A second labelled block tracks header failures on their own, so a missing header child is
      // reported through headerId rather than id.
      missingHeaderId: {
        headerId = 2131296692;
        TextView headerTextFirst = ViewBindings.findChildViewById(columnHeader, 2131296692);
        if (headerTextFirst == null) {
          break missingHeaderId;
        }

        headerId = 2131296693;
        TextView headerTextSecond = ViewBindings.findChildViewById(columnHeader, 2131296693);
        if (headerTextSecond == null) {
          break missingHeaderId;
        }

        headerId = 2131297051;
        ImageView headerIcon = ViewBindings.findChildViewById(columnHeader, 2131297051);
        if (headerIcon == null) {
          break missingHeaderId;
        }

        // The header root is cast to ConstraintLayout. The column binding is returned only after
        // all seven lookups have succeeded.
        ColumnHeaderBinding binding_columnHeader = new ColumnHeaderBinding(
            (ConstraintLayout) columnHeader, headerTextFirst, headerTextSecond, headerIcon);

        return new BoardColumnBinding((LinearLayout) rootView, recyclerView, container, emptyState,
            binding_columnHeader);
      }
      // Reached only when one of the three header children is missing; its name is resolved
      // through the header view's resources.
      String missingHeaderId = columnHeader.getResources().getResourceName(headerId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingHeaderId));
    }
    // Reached only when one of the four outer lookups breaks out of missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
