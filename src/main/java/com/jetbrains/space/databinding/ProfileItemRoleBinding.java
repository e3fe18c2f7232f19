/*
 * Gives typed access to a profile role row: an icon, an inner container, name, team-name and
 * description texts, and a secondary image. inflate expands the layout and defers to bind. bind
 * resolves six children by ID one after another and builds the binding only when every one is
 * present. Here rootLayout is its own child found by ID, not the root view reused, unlike the
 * field of that name in MergeOptionsIssueListItemBinding.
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

public final class ProfileItemRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Looked up below the root by R.id.rootLayout, so it refers to a child container distinct from
   * rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView teamNameText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView secondaryButton;

  private ProfileItemRoleBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout rootLayout, @NonNull TextView nameText, @NonNull TextView teamNameText,
      @NonNull TextView descriptionText, @NonNull ImageView secondaryButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.teamNameText = teamNameText;
    this.descriptionText = descriptionText;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_item_role, parent, false);
    if (attachToParent) {
      // Adding the view here rather than through the inflater keeps one path for both choices; the
      // binding's root is always the inflated view, never parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemRoleBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order icon, rootLayout, nameText, teamNameText, descriptionText,
    // secondaryButton. The exception names the first absent ID in that order, even if later ones
    // are missing too.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.teamNameText;
      TextView teamNameText = ViewBindings.findChildViewById(rootView, id);
      if (teamNameText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ImageView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top-level view is not a LinearLayout
      // throws ClassCastException rather than the missing-view exception.
      return new ProfileItemRoleBinding((LinearLayout) rootView, icon, rootLayout, nameText,
          teamNameText, descriptionText, secondaryButton);
    }
    // id still holds the value set just before the failed lookup, for example R.id.descriptionText
    // when only the description is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
