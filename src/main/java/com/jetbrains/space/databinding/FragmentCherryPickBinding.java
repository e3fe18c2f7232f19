/*
 * Binds the cherry-pick layout, exposing a confirmation container, commit and branch name texts, a
 * progress bar, success and failure texts and an action button. Both inflate overloads end in
 * bind(), which finds the seven ids one after another under the root. bind() returns a fully
 * filled binding, or throws when any id is absent. The binding holds no state beyond these view
 * references.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

/**
 * All seven children are ordinary views, with no included layouts. Each is found directly by id
 * and stored as the exact widget type declared in the field.
 */
public final class FragmentCherryPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * confirmationLayout is looked up as its own id. Views nested inside it, such as the name texts,
   * are still found by searching the whole tree under the root.
   */
  @NonNull
  public final LinearLayout confirmationLayout;

  @NonNull
  public final TextView commitName;

  @NonNull
  public final TextView branchName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView cherryPickSuccess;

  @NonNull
  public final TextView cherryPickFailure;

  @NonNull
  public final TextView actionButton;

  /**
   * The constructor is reachable only from bind(), so the argument order here must match the call
   * at the end of bind() exactly. Swapping two same-typed TextViews would compile but bind the
   * wrong views.
   */
  private FragmentCherryPickBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmationLayout, @NonNull TextView commitName,
      @NonNull TextView branchName, @NonNull ProgressBar progressBar,
      @NonNull TextView cherryPickSuccess, @NonNull TextView cherryPickFailure,
      @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.confirmationLayout = confirmationLayout;
    this.commitName = commitName;
    this.branchName = branchName;
    this.progressBar = progressBar;
    this.cherryPickSuccess = cherryPickSuccess;
    this.cherryPickFailure = cherryPickFailure;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCherryPickBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached from any parent. The caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCherryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching happens in the branch below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cherry_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCherryPickBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so with two views missing, only the earlier one, for example
    // confirmationLayout before actionButton, appears in the exception.
    missingId: {
      id = R.id.confirmationLayout;
      LinearLayout confirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLayout == null) {
        break missingId;
      }

      id = R.id.commitName;
      TextView commitName = ViewBindings.findChildViewById(rootView, id);
      if (commitName == null) {
        break missingId;
      }

      id = R.id.branchName;
      TextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup is typed, so if a view with this id exists but is not a ProgressBar, the
      // assignment fails with ClassCastException rather than the missing-id exception.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cherryPickSuccess;
      TextView cherryPickSuccess = ViewBindings.findChildViewById(rootView, id);
      if (cherryPickSuccess == null) {
        break missingId;
      }

      id = R.id.cherryPickFailure;
      TextView cherryPickFailure = ViewBindings.findChildViewById(rootView, id);
      if (cherryPickFailure == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups returned null.
      return new FragmentCherryPickBinding((LinearLayout) rootView, confirmationLayout, commitName,
          branchName, progressBar, cherryPickSuccess, cherryPickFailure, actionButton);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
