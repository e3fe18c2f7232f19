/*
 * Wraps the commit_list_item layout, a LinearLayout root with a checkbox and four text views, in
 * typed fields. Both inflate overloads end in bind, which checks five ids in order and throws on
 * the first missing one, naming it in the message.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class CommitListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checked;

  @NonNull
  public final TextView id;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView author;

  private CommitListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checked,
      @NonNull TextView id, @NonNull TextView message, @NonNull TextView date,
      @NonNull TextView author) {
    this.rootView = rootView;
    this.checked = checked;
    this.id = id;
    this.message = message;
    this.date = date;
    this.author = author;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommitListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommitListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and attaching is done by hand below;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.commit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommitListItemBinding bind(@NonNull View rootView) {
    // Named id_ because the local TextView found below is called id; it holds the id of the
    // current lookup, so after a break it names the missing view.
    int id_;
    missingId: {
      id_ = R.id.checked;
      CheckBox checked = ViewBindings.findChildViewById(rootView, id_);
      if (checked == null) {
        break missingId;
      }

      // R.id.id is the resource id for the view stored in the id field, distinct from the int kept
      // in id_.
      id_ = R.id.id;
      TextView id = ViewBindings.findChildViewById(rootView, id_);
      if (id == null) {
        break missingId;
      }

      id_ = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id_);
      if (message == null) {
        break missingId;
      }

      id_ = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id_);
      if (date == null) {
        break missingId;
      }

      id_ = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id_);
      if (author == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new CommitListItemBinding((LinearLayout) rootView, checked, id, message, date, author);
    }
    // Example: with date missing, checked, id and message are found, id_ equals R.id.date here,
    // and author is never looked up.
    String missingId = rootView.getResources().getResourceName(id_);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
