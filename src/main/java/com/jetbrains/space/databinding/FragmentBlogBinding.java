/*
 * Binds the blog view: a LinearLayout root with a content TextView and two RecyclerViews, one for
 * reactions and one for thread avatars. Both inflate overloads end in bind, which looks up the
 * three children by id and either returns them as fields or throws naming the first one missing.
 * There are no nested includes, so every field is a plain view.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class FragmentBlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView documentContent;

  @NonNull
  public final RecyclerView reactionsList;

  @NonNull
  public final RecyclerView threadAvatars;

  private FragmentBlogBinding(@NonNull LinearLayout rootView, @NonNull TextView documentContent,
      @NonNull RecyclerView reactionsList, @NonNull RecyclerView threadAvatars) {
    this.rootView = rootView;
    this.documentContent = documentContent;
    this.reactionsList = reactionsList;
    this.threadAvatars = threadAvatars;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when asked; attachToParent true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view. The order is
    // documentContent, reactionsList, then threadAvatars.
    missingId: {
      id = R.id.documentContent;
      TextView documentContent = ViewBindings.findChildViewById(rootView, id);
      if (documentContent == null) {
        break missingId;
      }

      id = R.id.reactionsList;
      RecyclerView reactionsList = ViewBindings.findChildViewById(rootView, id);
      if (reactionsList == null) {
        break missingId;
      }

      id = R.id.threadAvatars;
      RecyclerView threadAvatars = ViewBindings.findChildViewById(rootView, id);
      if (threadAvatars == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentBlogBinding((LinearLayout) rootView, documentContent, reactionsList,
          threadAvatars);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
