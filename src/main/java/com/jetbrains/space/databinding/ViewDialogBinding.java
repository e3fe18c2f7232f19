/*
 * Gives typed access to the parts of the dialog layout: title, message, a container for an
 * embedded view, a margin view and the positive, neutral and negative buttons. Inflating builds
 * the layout and passes its root to bind, which looks up the seven children by ID one after
 * another and throws on the first one it cannot find. The constructor is public, so callers can
 * also assemble an instance from views they already hold; that path does no lookup or check.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout embeddedViewContainer;

  @NonNull
  public final View marginView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView neutralButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView title;

  public ViewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout embeddedViewContainer, @NonNull View marginView,
      @NonNull TextView message, @NonNull TextView negativeButton, @NonNull TextView neutralButton,
      @NonNull TextView positiveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.embeddedViewContainer = embeddedViewContainer;
    this.marginView = marginView;
    this.message = message;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root take layout params from the
    // parent without being added to it. The explicit addView below does the attaching and fails on
    // a null parent.
    View root = inflater.inflate(R.layout.view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, and the first null breaks here with id naming that
    // view. For example, a layout without the neutral button fails with R.id.neutralButton even if
    // later IDs are also absent.
    missingId: {
      id = R.id.embeddedViewContainer;
      FrameLayout embeddedViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (embeddedViewContainer == null) {
        break missingId;
      }

      id = R.id.marginView;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.neutralButton;
      TextView neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewDialogBinding((LinearLayout) rootView, embeddedViewContainer, marginView,
          message, negativeButton, neutralButton, positiveButton, title);
    }
    // getResourceName turns the integer ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
