/*
 * Binds a loading placeholder: a ShimmerFrameLayout root holding ten included line layouts, each
 * wrapped in its own ChangesFilePlaceholderLineBinding. inflate builds the tree and passes its
 * root to bind. bind finds each included view by id, binds it, and after all ten succeed casts the
 * root and calls the constructor. The constructor is public, so a caller can also assemble an
 * instance from line bindings it already has.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jetbrains.space.R;

public final class ChangesFilePlaceholderBlockBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line1;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line10;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line2;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line3;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line4;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line5;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line6;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line7;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line8;

  @NonNull
  public final ChangesFilePlaceholderLineBinding line9;

  /**
   * The same view as {@link #rootView}; some callers read it under this name.
   */
  @NonNull
  public final ShimmerFrameLayout mainLayout;

  /**
   * Parameters follow the fields' order, in which line10 comes second, right after line1. A caller
   * building an instance directly must pass the tenth line there, not in last place.
   */
  public ChangesFilePlaceholderBlockBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ChangesFilePlaceholderLineBinding line1,
      @NonNull ChangesFilePlaceholderLineBinding line10,
      @NonNull ChangesFilePlaceholderLineBinding line2,
      @NonNull ChangesFilePlaceholderLineBinding line3,
      @NonNull ChangesFilePlaceholderLineBinding line4,
      @NonNull ChangesFilePlaceholderLineBinding line5,
      @NonNull ChangesFilePlaceholderLineBinding line6,
      @NonNull ChangesFilePlaceholderLineBinding line7,
      @NonNull ChangesFilePlaceholderLineBinding line8,
      @NonNull ChangesFilePlaceholderLineBinding line9) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line10 = line10;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    // Set from the same argument as rootView, so the two fields never differ.
    this.mainLayout = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangesFilePlaceholderBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangesFilePlaceholderBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the parent can supply layout parameters; attaching happens below
    // only when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.changes_file_placeholder_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangesFilePlaceholderBlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order line1, line10, line2 through line9. If line3 is missing, the
    // bindings already made for line1, line10 and line2 are dropped, and id names line3 in the
    // exception.
    missingId: {
      id = R.id.line1;
      // Each line is found as a plain View and then handed to its own binding class, which
      // resolves whatever that included layout contains.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      // Each line is bound right after it is found, so the next lookup runs only once this call
      // has returned.
      ChangesFilePlaceholderLineBinding binding_line1 = ChangesFilePlaceholderLineBinding.bind(line1);

      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line10 = ChangesFilePlaceholderLineBinding.bind(line10);

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line2 = ChangesFilePlaceholderLineBinding.bind(line2);

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line3 = ChangesFilePlaceholderLineBinding.bind(line3);

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line4 = ChangesFilePlaceholderLineBinding.bind(line4);

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line5 = ChangesFilePlaceholderLineBinding.bind(line5);

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line6 = ChangesFilePlaceholderLineBinding.bind(line6);

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line7 = ChangesFilePlaceholderLineBinding.bind(line7);

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line8 = ChangesFilePlaceholderLineBinding.bind(line8);

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }
      ChangesFilePlaceholderLineBinding binding_line9 = ChangesFilePlaceholderLineBinding.bind(line9);

      // Argument order matches the constructor, so binding_line10 goes second; the cast requires
      // the layout's root to be a ShimmerFrameLayout.
      return new ChangesFilePlaceholderBlockBinding((ShimmerFrameLayout) rootView, binding_line1,
          binding_line10, binding_line2, binding_line3, binding_line4, binding_line5, binding_line6,
          binding_line7, binding_line8, binding_line9);
    }
    // getResourceName yields a name of the form package:id/entry, so the exception names, for
    // example, line7 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
