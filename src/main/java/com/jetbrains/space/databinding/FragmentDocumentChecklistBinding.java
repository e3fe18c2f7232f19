/*
 * Inflates a layout and hands its root to bind, which casts that one view for both fields; the
 * one-argument inflate delegates with a null parent and no attaching.
 */
package com.jetbrains.space.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * Holds the views of a layout whose root is itself the RecyclerView, so rootView and recyclerView
 * may refer to the same view.
 */
public final class FragmentDocumentChecklistBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentDocumentChecklistBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static FragmentDocumentChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflation rather than by the inflater, so bind always receives the
    // layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_document_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentChecklistBinding bind(@NonNull View rootView) {
    // No child lookup runs here; a root that is not a RecyclerView throws ClassCastException.
    return new FragmentDocumentChecklistBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
