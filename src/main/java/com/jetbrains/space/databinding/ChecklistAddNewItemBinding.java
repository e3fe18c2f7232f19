/*
 * Inflates the add-item checklist row and binds its views in one step. inflate creates the layout
 * detached from any parent and looks up four children in order. It then either returns a binding
 * over the LinearLayout root or throws for the first missing child.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChecklistAddNewItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView actionText;

  /**
   * The parameters put buttonLayout second, ahead of the texts, unlike the field order; since
   * firstText, secondText and actionText share the TextView type, a swapped text argument still
   * compiles.
   */
  public ChecklistAddNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.buttonLayout = buttonLayout;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistAddNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view is returned unattached, and root layout
    // attributes that need a parent's LayoutParams are not applied.
    View view = inflater.inflate(2131492943, null, false);
    int id;
    missingId: {
      id = 2131296413;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296414;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131296561;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(view, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131296866;
      TextView actionText = ViewBindings.findChildViewById(view, id);
      if (actionText == null) {
        break missingId;
      }

      return new ChecklistAddNewItemBinding((LinearLayout) view, buttonLayout, firstText, secondText, actionText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
