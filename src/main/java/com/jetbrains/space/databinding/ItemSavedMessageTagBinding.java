/*
 * Binds a saved-message tag row from item_saved_message_tag: a checkbox, a tag text view and an
 * edit image under a LinearLayout root. inflate builds the row and hands it to bind; bind resolves
 * the three children in order and throws a NullPointerException with the resource name of the
 * first missing one.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ItemSavedMessageTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox tagCheckbox;

  @NonNull
  public final TextView tag;

  @NonNull
  public final ImageView edit;

  private ItemSavedMessageTagBinding(@NonNull LinearLayout rootView, @NonNull CheckBox tagCheckbox,
      @NonNull TextView tag, @NonNull ImageView edit) {
    this.rootView = rootView;
    this.tagCheckbox = tagCheckbox;
    this.tag = tag;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedMessageTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedMessageTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself for bind, while parent still provides
    // layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_saved_message_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedMessageTagBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up first, then tag, then edit; only the first absent view is
    // reported.
    missingId: {
      id = R.id.tagCheckbox;
      CheckBox tagCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (tagCheckbox == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException for any other root
      // type.
      return new ItemSavedMessageTagBinding((LinearLayout) rootView, tagCheckbox, tag, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
