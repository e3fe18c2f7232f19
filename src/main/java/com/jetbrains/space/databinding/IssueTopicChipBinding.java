package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a FrameLayout root that wraps a nested tagBinding chip binding.
 */
public final class IssueTopicChipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IssueTagBinding tagBinding;

  @NonNull
  public final FrameLayout topicChipRoot;

  /**
   * The same view as {@link #topicChipRoot}; some callers read it under this name.
   */
  @NonNull
  public final FrameLayout container;

  public IssueTopicChipBinding(@NonNull FrameLayout rootView, @NonNull IssueTagBinding tagBinding,
      @NonNull FrameLayout topicChipRoot) {
    this.rootView = rootView;
    this.tagBinding = tagBinding;
    this.topicChipRoot = topicChipRoot;
    this.container = topicChipRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueTopicChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297064;
      View tagBinding = ViewBindings.findChildViewById(rootView, id);
      if (tagBinding == null) {
        break missingId;
      }
      // Nested bind only runs after the null check, so IssueTagBinding.bind never sees a missing
      // tagBinding here.
      IssueTagBinding binding_tag = IssueTagBinding.bind(tagBinding);

      FrameLayout topicChipRoot = (FrameLayout) rootView;

      // The FrameLayout root serves as both rootView and topicChipRoot.
      return new IssueTopicChipBinding(topicChipRoot, binding_tag, topicChipRoot);
    }
    // Reached only when the tagBinding child is missing. The message carries the tagBinding's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
