/*
 * Binds a changed-file header row: a ConstraintLayout root with two icons, three text views and a
 * read marker. bind resolves the six children one by one under the root. It stops at the first
 * missing id and throws a NullPointerException that names it, and builds the binding only when all
 * six are present.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangesFileHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView newFilePath;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final ImageView readMarker;

  @NonNull
  public final ConstraintLayout headerLayout;

  public ChangesFileHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconFirst, @NonNull ImageView collapseIcon, @NonNull TextView textFirst,
      @NonNull TextView newFilePath, @NonNull TextView textThird, @NonNull ImageView readMarker,
      @NonNull ConstraintLayout headerLayout) {
    this.rootLayout = rootLayout;
    this.iconFirst = iconFirst;
    this.collapseIcon = collapseIcon;
    this.textFirst = textFirst;
    this.newFilePath = newFilePath;
    this.textThird = textThird;
    this.readMarker = readMarker;
    this.headerLayout = headerLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChangesFileHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order written, and id is set just before each one, so a break leaves
      // the failing view's id for the error text. For example, if the collapse icon is absent, id
      // still holds 2131296685 when the name is resolved.
      id = 2131296584;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, 2131296584);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131296685;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, 2131296685);
      if (collapseIcon == null) {
        break missingId;
      }

      id = 2131296931;
      TextView textFirst = ViewBindings.findChildViewById(rootView, 2131296931);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131297326;
      TextView newFilePath = ViewBindings.findChildViewById(rootView, 2131297326);
      if (newFilePath == null) {
        break missingId;
      }

      id = 2131297357;
      TextView textThird = ViewBindings.findChildViewById(rootView, 2131297357);
      if (textThird == null) {
        break missingId;
      }

      id = 2131297483;
      ImageView readMarker = ViewBindings.findChildViewById(rootView, 2131297483);
      if (readMarker == null) {
        break missingId;
      }

      // The root view also serves as the header layout
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // rootLayout and headerLayout end up as the same object, so any change made through one
      // field is seen through the other.
      return new ChangesFileHeaderBinding(rootLayout, iconFirst, collapseIcon, textFirst, newFilePath,
          textThird, readMarker, rootLayout);
    }
    // Reached only through a break. getResourceName turns the recorded id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
