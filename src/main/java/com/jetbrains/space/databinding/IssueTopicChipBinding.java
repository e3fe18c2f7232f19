package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a FrameLayout root that wraps a nested tag chip binding.
 */
public final class IssueTopicChipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IssueTagBinding tag;

  @NonNull
  public final FrameLayout topicChipRoot;

  public IssueTopicChipBinding(@NonNull FrameLayout rootView, @NonNull IssueTagBinding tag,
      @NonNull FrameLayout topicChipRoot) {
    this.rootView = rootView;
    this.tag = tag;
    this.topicChipRoot = topicChipRoot;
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
      View tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }
      // Nested bind only runs after the null check, so IssueTagBinding.bind never sees a missing
      // tag here.
      IssueTagBinding binding_tag = IssueTagBinding.bind(tag);

      FrameLayout topicChipRoot = (FrameLayout) rootView;

      // The FrameLayout root serves as both rootView and topicChipRoot.
      return new IssueTopicChipBinding(topicChipRoot, binding_tag, topicChipRoot);
    }
    // Reached only when the tag child is missing. The message carries the tag's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
