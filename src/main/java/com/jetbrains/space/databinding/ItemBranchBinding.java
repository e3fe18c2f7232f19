/*
 * Gives typed access to one branch row from item_branch: an icon, name and tag text, and an ahead
 * icon with a count, all under a LinearLayout root. Callers obtain it from inflate, which creates
 * the row and passes its root to bind, or call bind directly on a row already built. bind resolves
 * all five children before constructing the instance, so a returned binding never holds a null
 * field.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ItemBranchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView branchIcon;

  @NonNull
  public final TextView branchName;

  @NonNull
  public final TextView tag;

  @NonNull
  public final ImageView commitsAheadIcon;

  @NonNull
  public final TextView commitsAheadNumber;

  private ItemBranchBinding(@NonNull LinearLayout rootView, @NonNull ImageView branchIcon,
      @NonNull TextView branchName, @NonNull TextView tag, @NonNull ImageView commitsAheadIcon,
      @NonNull TextView commitsAheadNumber) {
    this.rootView = rootView;
    this.branchIcon = branchIcon;
    this.branchName = branchName;
    this.tag = tag;
    this.commitsAheadIcon = commitsAheadIcon;
    this.commitsAheadNumber = commitsAheadNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the row gets layout params from parent but is left for the caller to
   * add; with true, parent must be non-null.
   */
  @NonNull
  public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBranchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss; id is updated before each
    // lookup so the failure path below can report it.
    missingId: {
      id = R.id.branchIcon;
      ImageView branchIcon = ViewBindings.findChildViewById(rootView, id);
      if (branchIcon == null) {
        break missingId;
      }

      id = R.id.branchName;
      TextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.commitsAheadIcon;
      ImageView commitsAheadIcon = ViewBindings.findChildViewById(rootView, id);
      if (commitsAheadIcon == null) {
        break missingId;
      }

      id = R.id.commitsAheadNumber;
      TextView commitsAheadNumber = ViewBindings.findChildViewById(rootView, id);
      if (commitsAheadNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException for a root of any
      // other type.
      return new ItemBranchBinding((LinearLayout) rootView, branchIcon, branchName, tag,
          commitsAheadIcon, commitsAheadNumber);
    }
    // Turns the failing id into its full resource name; a missing tag view produces a message
    // ending in the name of R.id.tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
