/*
 * Binds a code-review list screen: an empty-state text, a header section and a RecyclerView inside
 * a ConstraintLayout root. bind checks the children in order and hands the header's own children
 * to CodeReviewHeaderItemBinding.bind, so failures may come from either level.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Nests a headerItem binding, so a missing headerItem child fails inside the nested bind.
 */
public final class CodeReviewListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final CodeReviewHeaderItemBinding headerItem;

  @NonNull
  public final RecyclerView recyclerView;

  public CodeReviewListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
      @NonNull CodeReviewHeaderItemBinding headerItem, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.headerItem = headerItem;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeReviewListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296890;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The headerItem view is found first and then bound on its own.
      id = 2131296984;
      View headerItem = ViewBindings.findChildViewById(rootView, id);
      if (headerItem == null) {
        break missingId;
      }
      // If the header lacks one of its children, the nested bind throws its own exception naming
      // that inner ID, and recyclerView is never checked.
      CodeReviewHeaderItemBinding binding_header = CodeReviewHeaderItemBinding.bind(headerItem);

      id = 2131297145;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw header view, so header children are reached through
      // headerItem.
      return new CodeReviewListBinding((ConstraintLayout) rootView, emptyText, binding_header, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
