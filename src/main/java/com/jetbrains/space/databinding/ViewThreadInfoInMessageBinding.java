/*
 * Binds a LinearLayout root holding the repliesNumber and lastReplyTime TextViews, looked up by
 * R.id in that order. bind returns a binding only when both are found; otherwise it throws naming
 * the first missing ID.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ViewThreadInfoInMessageBinding implements ViewBinding {
    @NonNull
    public final TextView repliesNumber;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView lastReplyTime;

    public ViewThreadInfoInMessageBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = linearLayout;
        this.repliesNumber = textView;
        this.lastReplyTime = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static ViewThreadInfoInMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id still set to the failed lookup. If
    // repliesNumber is found but lastReplyTime is not, id is R.id.lastReplyTime and the message
    // names it.
    missingId: {
      id = R.id.repliesNumber;
      TextView repliesNumber = ViewBindings.findChildViewById(rootView, id);
      if (repliesNumber == null) {
        break missingId;
      }

      id = R.id.lastReplyTime;
      TextView lastReplyTime = ViewBindings.findChildViewById(rootView, id);
      if (lastReplyTime == null) {
        break missingId;
      }

      return new ViewThreadInfoInMessageBinding((LinearLayout) rootView, repliesNumber, lastReplyTime);
    }
    // The label and this local can share the name missingId because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
