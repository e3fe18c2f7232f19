/*
 * Maps the views of the code_viewer layout onto typed fields: a FrameLayout root with a sticky
 * column, a two-directional scroll view around a vertical one, the code table and its container,
 * two selection handles and an included selection menu. Both inflate overloads inflate the layout
 * and end in bind, and a caller holding an inflated root can call bind directly. bind resolves
 * each child by id in a fixed order and throws on the first one absent, so the private constructor
 * only receives a full set of views.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.codeblock.CodeBlockTableView;
import circlet.android.ui.codeblock.CodeScrollView;
import circlet.android.ui.codeblock.CodeTwoDirectionalScrollView;
import com.jetbrains.space.R;

public final class CodeViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout stickyColumn;

  @NonNull
  public final CodeTwoDirectionalScrollView tableScrollView;

  @NonNull
  public final CodeScrollView verticalTableScrollView;

  @NonNull
  public final LinearLayout codeBlockContainer;

  @NonNull
  public final CodeBlockTableView codeTableView;

  @NonNull
  public final ImageView leftHandle;

  @NonNull
  public final ImageView rightHandle;

  /**
   * Nested binding over the included menu view; the menu's children are reached through it, not
   * through fields of this class.
   */
  @NonNull
  public final CodeSelectionDialogBinding selectionMenuContainer;

  private CodeViewerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout stickyColumn,
      @NonNull CodeTwoDirectionalScrollView tableScrollView,
      @NonNull CodeScrollView verticalTableScrollView, @NonNull LinearLayout codeBlockContainer,
      @NonNull CodeBlockTableView codeTableView, @NonNull ImageView leftHandle,
      @NonNull ImageView rightHandle, @NonNull CodeSelectionDialogBinding selectionMenuContainer) {
    this.rootView = rootView;
    this.stickyColumn = stickyColumn;
    this.tableScrollView = tableScrollView;
    this.verticalTableScrollView = verticalTableScrollView;
    this.codeBlockContainer = codeBlockContainer;
    this.codeTableView = codeTableView;
    this.leftHandle = leftHandle;
    this.rightHandle = rightHandle;
    this.selectionMenuContainer = selectionMenuContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout parameters from it; false is
   * always passed there and attaching is done by hand. When attachToParent is true, parent must be
   * non-null, otherwise addView throws NullPointerException.
   */
  @NonNull
  public static CodeViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.code_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeViewerBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A null lookup breaks out of this labeled block to the exception below; the return inside is
    // reached only when all eight lookups succeed.
    missingId: {
      id = R.id.stickyColumn;
      LinearLayout stickyColumn = ViewBindings.findChildViewById(rootView, id);
      if (stickyColumn == null) {
        break missingId;
      }

      id = R.id.tableScrollView;
      CodeTwoDirectionalScrollView tableScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tableScrollView == null) {
        break missingId;
      }

      id = R.id.verticalTableScrollView;
      CodeScrollView verticalTableScrollView = ViewBindings.findChildViewById(rootView, id);
      if (verticalTableScrollView == null) {
        break missingId;
      }

      id = R.id.codeBlockContainer;
      LinearLayout codeBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeBlockContainer == null) {
        break missingId;
      }

      id = R.id.codeTableView;
      CodeBlockTableView codeTableView = ViewBindings.findChildViewById(rootView, id);
      if (codeTableView == null) {
        break missingId;
      }

      id = R.id.leftHandle;
      ImageView leftHandle = ViewBindings.findChildViewById(rootView, id);
      if (leftHandle == null) {
        break missingId;
      }

      id = R.id.rightHandle;
      ImageView rightHandle = ViewBindings.findChildViewById(rootView, id);
      if (rightHandle == null) {
        break missingId;
      }

      id = R.id.selectionMenuContainer;
      View selectionMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionMenuContainer == null) {
        break missingId;
      }
      // Bound before the constructor runs, so an exception from the nested bind propagates out of
      // this bind and no CodeViewerBinding is made.
      CodeSelectionDialogBinding binding_selectionMenuContainer = CodeSelectionDialogBinding.bind(selectionMenuContainer);

      // The layout root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new CodeViewerBinding((FrameLayout) rootView, stickyColumn, tableScrollView,
          verticalTableScrollView, codeBlockContainer, codeTableView, leftHandle, rightHandle,
          binding_selectionMenuContainer);
    }
    // Example: with rightHandle absent, the first six lookups pass, id is R.id.rightHandle at the
    // break, selectionMenuContainer is never looked up, and the message carries rightHandle's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
