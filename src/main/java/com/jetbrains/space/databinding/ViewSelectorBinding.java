/*
 * Binds a LinearLayout root with two TextView options. bind finds firstOption and then
 * secondOption by id. On the first null it sets id, breaks out of the labeled block and throws a
 * NullPointerException with that id's resource name; otherwise it casts the root and builds the
 * binding.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  public ViewSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView firstOption,
      @NonNull TextView secondOption) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView firstOption = ViewBindings.findChildViewById(rootView, 2131297609);
      if (firstOption == null) {
        id = 2131297609;
        break missingId;
      }
      TextView secondOption = ViewBindings.findChildViewById(rootView, 2131297610);
      if (secondOption == null) {
        id = 2131297610;
        break missingId;
      }
      // Both options are TextViews, so this call relies on argument position, firstOption then
      // secondOption, to put each view in its field.
      return new ViewSelectorBinding((LinearLayout) rootView, firstOption, secondOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
