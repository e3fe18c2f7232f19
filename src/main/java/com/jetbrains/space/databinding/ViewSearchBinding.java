/*
 * Binds the search bar layout, R.layout.view_search: an EditText, a counter TextView and a clear
 * ImageView under a LinearLayout root. inflate builds the tree and calls bind, which looks up the
 * three ids in order and throws on the first missing one. The constructor also stores the one
 * EditText under three further field names, so every EditText field of an instance refers to the
 * same object.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView clear;

  /**
   * The same view as {@link #search}; some callers read it under this name.
   */
  @NonNull
  public final EditText searchInput;

  /**
   * The same view as {@link #search}; some callers read it under this name.
   */
  @NonNull
  public final EditText inputEditText;

  /**
   * The same view as {@link #search}; some callers read it under this name.
   */
  @NonNull
  public final EditText queryInput;

  private ViewSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText search,
      @NonNull TextView counter, @NonNull ImageView clear) {
    // The three alias fields below are filled from the search argument rather than looked up, so
    // bind needs only three lookups while the class exposes four EditText fields.
    this.rootView = rootView;
    this.search = search;
    this.counter = counter;
    this.clear = clear;
    this.searchInput = search;
    this.inputEditText = search;
    this.queryInput = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the search bar is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment is done by addView below and requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so a break from the labeled block leaves the failing id
    // available to the message.
    int id;
    missingId: {
      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewSearchBinding((LinearLayout) rootView, search, counter, clear);
    }
    // Turns the id that failed into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
