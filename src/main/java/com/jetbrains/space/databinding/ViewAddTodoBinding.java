/*
 * Binds a linear-layout root to an input field, its container and a label. bind requires four
 * children in a fixed order, then passes them to the constructor. The constructor keeps the root,
 * input, container and label under their own field names. The first missing id is named in a
 * NullPointerException.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewAddTodoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView updatedLabel;

  @NonNull
  public final EditText addTodoInput;

  @NonNull
  public final LinearLayout addTodoContainer;

  /**
   * Parameters are mapped by position, not by name: titleText is stored as addTodoInput and
   * surroundingLayout as addTodoContainer.
   */
  public ViewAddTodoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull EditText titleText,
      @NonNull LinearLayout surroundingLayout, @NonNull TextView updatedLabel) {
    this.rootView = rootView;
    this.updatedLabel = updatedLabel;
    this.addTodoInput = titleText;
    this.addTodoContainer = surroundingLayout;
  }

  /**
   * Returning LinearLayout narrows the interface's View return type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddTodoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addTodoLayout;
      LinearLayout addTodoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addTodoLayout == null) {
        break missingId;
      }

      id = R.id.addTodoInput;
      EditText addTodoInput = ViewBindings.findChildViewById(rootView, id);
      if (addTodoInput == null) {
        break missingId;
      }

      id = R.id.addTodoContainer;
      LinearLayout addTodoContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTodoContainer == null) {
        break missingId;
      }

      id = R.id.updatedLabel;
      TextView updatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (updatedLabel == null) {
        break missingId;
      }

      return new ViewAddTodoBinding((LinearLayout) rootView, addTodoLayout, addTodoInput, addTodoContainer, updatedLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
