/*
 * Binds a LinearLayout root with a LinearLayout content child and a TextView message. bind looks
 * up content and then message, recording each id in id before its lookup. On the first null it
 * breaks out of the labeled block and throws a NullPointerException with that id's resource name.
 * The root is cast only after both children are found.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Root and content are separate fields and may refer to the same LinearLayout.
 */
public final class ViewProjectCollapseOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView message;

  public ViewProjectCollapseOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView message) {
    this.rootView = rootView;
    this.content = content;
    this.message = message;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectCollapseOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a missing child is reported before a wrong
      // root type can raise ClassCastException.
      return new ViewProjectCollapseOptionBinding((LinearLayout) rootView, content, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
