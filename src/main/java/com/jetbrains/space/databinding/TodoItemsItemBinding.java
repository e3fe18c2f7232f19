/*
 * Binds a to-do row made of a check box, a clickable LinearLayout area, an icon and a text label
 * under a LinearLayout root. inflate expands the layout and hands it to bind. bind resolves the
 * four children by ID in a fixed order and either returns a fully populated binding or throws,
 * naming the first missing view. Fields are final, so a binding stays tied to the view tree it was
 * built from.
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

public final class TodoItemsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * A descendant LinearLayout found by R.id.clickableArea, so it is a separate view from the root
   * even though it has the same type.
   */
  @NonNull
  public final LinearLayout clickableArea;

  @NonNull
  public final ImageView todoItemsItemIcon;

  @NonNull
  public final TextView todoItemsItemText;

  private TodoItemsItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout clickableArea, @NonNull ImageView todoItemsItemIcon,
      @NonNull TextView todoItemsItemText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.clickableArea = clickableArea;
    this.todoItemsItemIcon = todoItemsItemIcon;
    this.todoItemsItemText = todoItemsItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoItemsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoItemsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only contributes layout parameters; attaching, when
    // requested, is done by the explicit addView.
    View root = inflater.inflate(R.layout.todo_items_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoItemsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.clickableArea;
      LinearLayout clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.todoItemsItemIcon;
      ImageView todoItemsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (todoItemsItemIcon == null) {
        break missingId;
      }

      id = R.id.todoItemsItemText;
      TextView todoItemsItemText = ViewBindings.findChildViewById(rootView, id);
      if (todoItemsItemText == null) {
        break missingId;
      }

      // Each child argument is guaranteed non-null by the checks above; only the root cast can
      // still fail.
      return new TodoItemsItemBinding((LinearLayout) rootView, checkbox, clickableArea, todoItemsItemIcon,
          todoItemsItemText);
    }
    // getResourceName converts the stored ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
