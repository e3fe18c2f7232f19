/*
 * Binds the author filter chip views: an avatar, a value label, an author name and a remove icon.
 * Here inflate needs a parent, adds the inflated views to it, and then binds the parent itself, so
 * the returned binding's root is that parent rather than a new view.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.AvatarView;
import com.jetbrains.space.R;

public final class AuthorDocumentFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarView authorAvatar;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView remove;

  private AuthorDocumentFilterBinding(@NonNull View rootView, @NonNull AvatarView authorAvatar,
      @NonNull TextView value, @NonNull TextView authorName, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.value = value;
    this.authorName = authorName;
    this.remove = remove;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorDocumentFilterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time; this check makes a null parent fail at once with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no third argument, inflate attaches the new views to parent, and
    // bind then searches parent.
    inflater.inflate(R.layout.author_document_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthorDocumentFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id naming the absent view.
    missingId: {
      id = R.id.authorAvatar;
      AvatarView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new AuthorDocumentFilterBinding(rootView, authorAvatar, value, authorName, remove);
    }
    // Any missing one of the four views ends here with its resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
