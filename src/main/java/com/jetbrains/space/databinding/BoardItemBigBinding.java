/*
 * Binds a large board item row: a container, a click area, sprint name and dates labels, a row of
 * column bars and a separator. inflate creates the tree and passes its root to bind, which looks
 * up the six views in a fixed order and stops at the first one that is absent. Instances come only
 * from bind, because the constructor is private.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class BoardItemBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boardContainer;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final TextView sprintName;

  @NonNull
  public final TextView sprintDates;

  @NonNull
  public final LinearLayout columnBars;

  @NonNull
  public final View boardSeparator;

  private BoardItemBigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout boardContainer,
      @NonNull LinearLayout clickArea, @NonNull TextView sprintName, @NonNull TextView sprintDates,
      @NonNull LinearLayout columnBars, @NonNull View boardSeparator) {
    this.rootView = rootView;
    this.boardContainer = boardContainer;
    this.clickArea = clickArea;
    this.sprintName = sprintName;
    this.sprintDates = sprintDates;
    this.columnBars = columnBars;
    this.boardSeparator = boardSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardItemBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardItemBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the parent can supply layout parameters; the
    // manual addView below attaches only on request.
    View root = inflater.inflate(R.layout.board_item_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardItemBigBinding bind(@NonNull View rootView) {
    int id;
    // If, say, sprintDates is absent, the break happens with id equal to R.id.sprintDates;
    // columnBars and boardSeparator are then never looked up.
    missingId: {
      id = R.id.boardContainer;
      LinearLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      id = R.id.clickArea;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.sprintName;
      TextView sprintName = ViewBindings.findChildViewById(rootView, id);
      if (sprintName == null) {
        break missingId;
      }

      id = R.id.sprintDates;
      TextView sprintDates = ViewBindings.findChildViewById(rootView, id);
      if (sprintDates == null) {
        break missingId;
      }

      id = R.id.columnBars;
      LinearLayout columnBars = ViewBindings.findChildViewById(rootView, id);
      if (columnBars == null) {
        break missingId;
      }

      id = R.id.boardSeparator;
      // Typed only as View, so the separator needs no particular widget class in the layout.
      View boardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (boardSeparator == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of returning a binding.
      return new BoardItemBigBinding((LinearLayout) rootView, boardContainer, clickArea, sprintName,
          sprintDates, columnBars, boardSeparator);
    }
    // The numeric id is turned into its resource name so that the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
