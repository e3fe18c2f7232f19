/*
 * Binds the file tree layout. inflate builds the tree from R.layout.fragment_file_tree, and bind
 * resolves contentLayout, pathText, connectivityView, emptyState, breadcrumbList, fileList,
 * toolbar and toolbarSeparator by ID in that order. The toolbar view is wrapped by
 * ToolbarWithDescriptionBinding.bind, and the first lookup that fails ends in a
 * NullPointerException naming its ID. Once built, the binding only hands out these references.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FragmentFileTreeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EmptyStateComponent emptyState;

  @NonNull
  public final RecyclerView breadcrumbList;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbar;

  @NonNull
  public final View toolbarSeparator;

  /**
   * breadcrumbList and fileList are both RecyclerView, and rootView and contentLayout are both
   * LinearLayout, so the argument order decides which is which.
   */
  public FragmentFileTreeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView pathText,
      @NonNull ConnectivityView connectivityView, @NonNull EmptyStateComponent emptyState,
      @NonNull RecyclerView breadcrumbList, @NonNull RecyclerView fileList,
      @NonNull ToolbarWithDescriptionBinding toolbar, @NonNull View toolbarSeparator) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pathText = pathText;
    this.connectivityView = connectivityView;
    this.emptyState = emptyState;
    this.breadcrumbList = breadcrumbList;
    this.fileList = fileList;
    this.toolbar = toolbar;
    this.toolbarSeparator = toolbarSeparator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileTreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, while attachToRoot false leaves adding it to the
    // step below.
    View root = inflater.inflate(R.layout.fragment_file_tree, parent, false);
    // With a true flag and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the LinearLayout root of the inflated tree; contentLayout is looked up beneath it, not
   * taken from it.
   */
  @NonNull
  public static FragmentFileTreeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id on that ID; the return runs only if all eight are
    // found.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pathText;
      TextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateComponent emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.breadcrumbList;
      RecyclerView breadcrumbList = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbList == null) {
        break missingId;
      }

      id = R.id.fileList;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarWithDescriptionBinding.bind checks the toolbar's own children and can throw with
      // one of its IDs.
      ToolbarWithDescriptionBinding binding_toolbar = ToolbarWithDescriptionBinding.bind(toolbar);

      id = R.id.toolbarSeparator;
      View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      return new FragmentFileTreeBinding((LinearLayout) rootView, contentLayout, pathText, connectivityView, emptyState, breadcrumbList, fileList, binding_toolbar, toolbarSeparator);
    }
    // Reached only after a break; the resource name of the missing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
