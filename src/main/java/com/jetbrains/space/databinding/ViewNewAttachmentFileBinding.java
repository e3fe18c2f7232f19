/*
 * Holds typed references to the views of the R.layout.view_new_attachment_file layout so callers
 * can reach them without repeated id lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up eight child views by id in a fixed order and returns an instance
 * only when all of them are found; otherwise it throws and names the first id it could not find.
 * Every field is final and set once in the private constructor, so an instance always points into
 * the single tree returned by getRoot.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewNewAttachmentFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final ViewAnimator viewAnimator;

  @NonNull
  public final ImageView iconFile;

  @NonNull
  public final ImageView iconError;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView removeIcon;

  private ViewNewAttachmentFileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout card,
      @NonNull ViewAnimator viewAnimator, @NonNull ImageView iconFile, @NonNull ImageView iconError,
      @NonNull TextView title, @NonNull TextView fileSize, @NonNull ProgressBar progressBar,
      @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.card = card;
    this.viewAnimator = viewAnimator;
    this.iconFile = iconFile;
    this.iconError = iconError;
    this.title = title;
    this.fileSize = fileSize;
    this.progressBar = progressBar;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewAttachmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is never
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewAttachmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given it is still passed, so the
    // root's layout params come from that parent, and attaching happens separately below. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_new_attachment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewAttachmentFileBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that failed. For example, if card is found but viewAnimator is not, id equals
    // R.id.viewAnimator when control reaches the throw.
    int id;
    missingId: {
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.viewAnimator;
      ViewAnimator viewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimator == null) {
        break missingId;
      }

      id = R.id.iconFile;
      ImageView iconFile = ViewBindings.findChildViewById(rootView, id);
      if (iconFile == null) {
        break missingId;
      }

      id = R.id.iconError;
      ImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The cast expects the layout's root
      // to be a FrameLayout and throws ClassCastException for any other root view.
      return new ViewNewAttachmentFileBinding((FrameLayout) rootView, card, viewAnimator, iconFile,
          iconError, title, fileSize, progressBar, removeIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so the
    // failure names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
