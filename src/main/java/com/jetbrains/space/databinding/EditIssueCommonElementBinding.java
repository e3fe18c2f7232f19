/*
 * Holds the views of an issue element section: a LinearLayout root with a button text, a
 * RecyclerView list and a title text. bind resolves the three children by id: button first, then
 * list, then title. It throws a NullPointerException naming the first one it cannot find;
 * otherwise it casts the root and builds the binding.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditIssueCommonElementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView issueCommonElementButton;

  @NonNull
  public final RecyclerView issueCommonElementList;

  @NonNull
  public final TextView issueCommonElementTitle;

  public EditIssueCommonElementBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView issueCommonElementButton, @NonNull RecyclerView issueCommonElementList, @NonNull TextView issueCommonElementTitle) {
    this.rootLayout = rootLayout;
    this.issueCommonElementButton = issueCommonElementButton;
    this.issueCommonElementList = issueCommonElementList;
    this.issueCommonElementTitle = issueCommonElementTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EditIssueCommonElementBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // The three ids are tried in this order, so when several children are absent the error
      // always names the earliest of them, for example the button rather than the title.
      id = 2131297079;
      TextView issueCommonElementButton = ViewBindings.findChildViewById(rootView, id);
      if (issueCommonElementButton == null) {
        break missingId;
      }

      id = 2131297080;
      RecyclerView issueCommonElementList = ViewBindings.findChildViewById(rootView, id);
      if (issueCommonElementList == null) {
        break missingId;
      }

      id = 2131297081;
      TextView issueCommonElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (issueCommonElementTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The unchecked cast means a root that is not
      // a LinearLayout throws a ClassCastException here.
      return new EditIssueCommonElementBinding((LinearLayout) rootView, issueCommonElementButton, issueCommonElementList,
          issueCommonElementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
