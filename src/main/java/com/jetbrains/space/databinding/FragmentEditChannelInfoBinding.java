/*
 * Binds the channel info editor layout through a single static bind method that takes an already
 * created root view. bind looks up four included layouts, avatarLayout, channelNameInputField,
 * channelDescriptionInputField and toolbar, and wraps each in its own binding class, so every
 * field of the result apart from the root is such a nested binding. The first missing ID ends
 * binding with a NullPointerException naming it.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the channel info editor. channelNameInputField and channelDescriptionInputField are nested bindings of
 * one layout type.
 */
public final class FragmentEditChannelInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditItemAvatarBinding avatarLayout;

  @NonNull
  public final ViewInputFieldSelectableBinding channelNameInputField;

  @NonNull
  public final ViewInputFieldSelectableBinding channelDescriptionInputField;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * channelNameInputField and channelDescriptionInputField have the same type, so swapping them compiles but exchanges the two
   * inputs.
   */
  public FragmentEditChannelInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditItemAvatarBinding avatarLayout,
      @NonNull ViewInputFieldSelectableBinding channelNameInputField,
      @NonNull ViewInputFieldSelectableBinding channelDescriptionInputField,
      @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.channelNameInputField = channelNameInputField;
    this.channelDescriptionInputField = channelDescriptionInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists here, so the caller inflates the layout and passes its LinearLayout
   * root; any other root type fails the final cast.
   */
  @NonNull
  public static FragmentEditChannelInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.avatarLayout;
      View avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }
      // Each nested bind checks the included layout's own children and can throw with one of its
      // IDs before the next lookup here runs.
      EditItemAvatarBinding binding_avatarLayout = EditItemAvatarBinding.bind(avatarLayout);

      id = R.id.channelNameInputField;
      View channelNameInputField = ViewBindings.findChildViewById(rootView, id);
      if (channelNameInputField == null) {
        break missingId;
      }
      ViewInputFieldSelectableBinding binding_channelNameInputField = ViewInputFieldSelectableBinding.bind(channelNameInputField);

      id = R.id.channelDescriptionInputField;
      View channelDescriptionInputField = ViewBindings.findChildViewById(rootView, id);
      if (channelDescriptionInputField == null) {
        break missingId;
      }
      // Bound from R.id.channelDescriptionInputField, a different ID from the name field, although
      // both use ViewInputFieldSelectableBinding.
      ViewInputFieldSelectableBinding binding_channelDescriptionInputField = ViewInputFieldSelectableBinding.bind(channelDescriptionInputField);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new FragmentEditChannelInfoBinding((LinearLayout) rootView, binding_avatarLayout, binding_channelNameInputField, binding_channelDescriptionInputField, binding_toolbar);
    }
    // Turns the failed ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
