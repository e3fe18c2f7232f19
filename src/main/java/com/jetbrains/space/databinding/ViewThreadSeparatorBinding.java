/*
 * Binds a LinearLayout root and its single TextView child, labelView. bind looks the child up by
 * R.id.labelView and returns the binding, or throws a NullPointerException naming that ID when the
 * child is absent.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewThreadSeparatorBinding implements ViewBinding {
    @NonNull
    public final TextView labelView;
    @NonNull
    public final LinearLayout rootLayout;

    public ViewThreadSeparatorBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootLayout = linearLayout;
        this.labelView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static ViewThreadSeparatorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw with id still R.id.labelView.
    missingId: {
      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new ViewThreadSeparatorBinding((LinearLayout) rootView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
