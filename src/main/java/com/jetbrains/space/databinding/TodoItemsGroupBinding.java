/*
 * Binds an existing linear-layout root to two text children, a year label and a section title.
 * bind works on a view that is already inflated and looks up the year first and the title second.
 * It throws a NullPointerException naming the first id it cannot find. The root is cast and the
 * binding built only when both children exist.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class TodoItemsGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView groupYear;

  @NonNull
  public final TextView groupSectionTitle;

  public TodoItemsGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupYear,
      @NonNull TextView groupSectionTitle) {
    this.rootView = rootView;
    this.groupYear = groupYear;
    this.groupSectionTitle = groupSectionTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoItemsGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupYear;
      TextView groupYear = ViewBindings.findChildViewById(rootView, id);
      if (groupYear == null) {
        break missingId;
      }

      id = R.id.groupSectionTitle;
      TextView groupSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSectionTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new TodoItemsGroupBinding((LinearLayout) rootView, groupYear, groupSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
