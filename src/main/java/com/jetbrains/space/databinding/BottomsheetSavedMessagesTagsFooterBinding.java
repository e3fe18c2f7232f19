/*
 * Binds the saved-messages tags footer, whose LinearLayout root holds a single create label. bind
 * looks up that one view and throws naming its id if it is absent, so a returned binding always
 * has create set.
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

public final class BottomsheetSavedMessagesTagsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView create;

  private BottomsheetSavedMessagesTagsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView create) {
    this.rootView = rootView;
    this.create = create;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSavedMessagesTagsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSavedMessagesTagsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the parent can lend layout parameters; it is attached to the
    // parent below only when asked.
    View root = inflater.inflate(R.layout.bottomsheet_saved_messages_tags_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSavedMessagesTagsFooterBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way out of this block by break is a missing create view.
    missingId: {
      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws here.
      return new BottomsheetSavedMessagesTagsFooterBinding((LinearLayout) rootView, create);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
