/*
 * Binds the profile editor layout, whose root is a FrameLayout. inflate builds the tree from
 * R.layout.fragment_edit_profile, and bind finds titleText, connectivityView, editItemAvatar,
 * profileEditItemAbout, profileEditItemUsername, toolbarLayout and updateProfileProgress in that
 * order. Four of these are included layouts wrapped by their own binding classes, whose bind calls
 * check their inner views during the same pass. If any required view is missing, bind throws a
 * NullPointerException that names the first absent ID.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the profile editor. The root is a FrameLayout, and the three editors and the
 * toolbarLayout are nested bindings. Fields are final and assigned once.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EditItemAvatarBinding editItemAvatar;

  @NonNull
  public final ProfileEditItemAboutBinding profileEditItemAbout;

  @NonNull
  public final ProfileEditItemUsernameBinding profileEditItemUsername;

  @NonNull
  public final ToolbarInBackgroundBinding toolbarLayout;

  @NonNull
  public final ProgressBar updateProfileProgress;

  /**
   * Each nested binding has its own type, so the compiler rejects a swap among them.
   */
  public FragmentEditProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull ConnectivityView connectivityView, @NonNull EditItemAvatarBinding editItemAvatar,
      @NonNull ProfileEditItemAboutBinding profileEditItemAbout,
      @NonNull ProfileEditItemUsernameBinding profileEditItemUsername,
      @NonNull ToolbarInBackgroundBinding toolbarLayout, @NonNull ProgressBar updateProfileProgress) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.connectivityView = connectivityView;
    this.editItemAvatar = editItemAvatar;
    this.profileEditItemAbout = profileEditItemAbout;
    this.profileEditItemUsername = profileEditItemUsername;
    this.toolbarLayout = toolbarLayout;
    this.updateProfileProgress = updateProfileProgress;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // When the flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; the return casts it, so a LinearLayout root raises
   * ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still naming it, skipping construction.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.editItemAvatar;
      View editItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editItemAvatar == null) {
        break missingId;
      }
      // EditItemAvatarBinding is the same nested type the channel info editor binds for its
      // avatarLayout; here it comes from R.id.editItemAvatar.
      EditItemAvatarBinding binding_editItemAvatar = EditItemAvatarBinding.bind(editItemAvatar);

      id = R.id.profileEditItemAbout;
      View profileEditItemAbout = ViewBindings.findChildViewById(rootView, id);
      if (profileEditItemAbout == null) {
        break missingId;
      }
      ProfileEditItemAboutBinding binding_profileEditItemAbout = ProfileEditItemAboutBinding.bind(profileEditItemAbout);

      id = R.id.profileEditItemUsername;
      View profileEditItemUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileEditItemUsername == null) {
        break missingId;
      }
      ProfileEditItemUsernameBinding binding_profileEditItemUsername = ProfileEditItemUsernameBinding.bind(profileEditItemUsername);

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Wrapped as ToolbarInBackgroundBinding and checked before the progress bar, so a fault in
      // the toolbar throws first.
      ToolbarInBackgroundBinding binding_toolbarLayout = ToolbarInBackgroundBinding.bind(toolbarLayout);

      id = R.id.updateProfileProgress;
      // The progress bar is the only plain view looked up after the nested bindings.
      ProgressBar updateProfileProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileProgress == null) {
        break missingId;
      }

      return new FragmentEditProfileBinding((FrameLayout) rootView, titleText, connectivityView, binding_editItemAvatar, binding_profileEditItemAbout, binding_profileEditItemUsername, binding_toolbarLayout, updateProfileProgress);
    }
    // Converts the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
