package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a label, a list and a value text under one LinearLayout root.
 */
public final class EditIssueCommonElementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView valueText;

  public EditIssueCommonElementBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView labelText, @NonNull RecyclerView itemList, @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.itemList = itemList;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Resolves the three children in id order and stops at the first missing one. The root must be a
   * LinearLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static EditIssueCommonElementBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    // Every break from this block leaves id set to the lookup that failed.
    missingId: {
      id = 2131297079;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131297080;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131297081;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views.
      return new EditIssueCommonElementBinding((LinearLayout) rootView, labelText, itemList,
          valueText);
    }
    // Names the missing view by its resource name so the failure can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
