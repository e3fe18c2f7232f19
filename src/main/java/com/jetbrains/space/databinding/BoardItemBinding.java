/*
 * Binds a board item row: a FrameLayout container, a title and a star icon inside a LinearLayout
 * root. inflate builds the tree and passes its root to bind, which resolves the three views or
 * throws naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class BoardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView star;

  private BoardItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView title, @NonNull ImageView star) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.star = star;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root joins the parent through addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardItemBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order container, title, star, and the first miss breaks out with
    // its id kept.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      // Reached only after all three views are found; the root must be a LinearLayout for this
      // cast.
      return new BoardItemBinding((LinearLayout) rootView, container, title, star);
    }
    // Reports the missing id by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
