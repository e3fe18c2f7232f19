/*
 * Exposes the edit_new_channel_info layout through typed fields: a LinearLayout root with an
 * included avatar editor, two included input fields, a private-toggle group with its text and
 * switch, a participant count and a participant list. bind resolves eight ids in order, wrapping
 * each of the three included views in a nested binding as soon as it is found, and throws
 * NullPointerException naming the first missing id. Both inflate overloads end in bind.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class EditNewChannelInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included avatar view; its children are reached through it.
   */
  @NonNull
  public final EditItemAvatarBinding editItemAvatar;

  @NonNull
  public final ViewInputFieldSelectableBinding channelNameInputField;

  @NonNull
  public final ViewInputFieldSelectableBinding channelDescriptionInputField;

  @NonNull
  public final LinearLayout privateToggleGroup;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final SwitchCompat privateToggle;

  @NonNull
  public final TextView participantsCount;

  @NonNull
  public final RecyclerView participantsList;

  /**
   * The same view as {@link #channelNameInputField}; some callers read it under this name.
   */
  @NonNull
  public final ViewInputFieldSelectableBinding nameField;

  /**
   * The same view as {@link #channelDescriptionInputField}; some callers read it under this name.
   */
  @NonNull
  public final ViewInputFieldSelectableBinding descriptionField;

  /**
   * The same view as {@link #privateToggle}; some callers read it under this name.
   */
  @NonNull
  public final SwitchCompat privateCheckbox;

  /**
   * Private, so instances come only from bind once every lookup and nested bind has finished.
   */
  private EditNewChannelInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditItemAvatarBinding editItemAvatar,
      @NonNull ViewInputFieldSelectableBinding channelNameInputField,
      @NonNull ViewInputFieldSelectableBinding channelDescriptionInputField,
      @NonNull LinearLayout privateToggleGroup, @NonNull TextView toggleText,
      @NonNull SwitchCompat privateToggle, @NonNull TextView participantsCount,
      @NonNull RecyclerView participantsList) {
    this.rootView = rootView;
    this.editItemAvatar = editItemAvatar;
    this.channelNameInputField = channelNameInputField;
    this.channelDescriptionInputField = channelDescriptionInputField;
    this.privateToggleGroup = privateToggleGroup;
    this.toggleText = toggleText;
    this.privateToggle = privateToggle;
    this.participantsCount = participantsCount;
    this.participantsList = participantsList;
    // Filled from the same parameters as the original fields, so the aliases need no lookups of
    // their own and the constructor takes nine arguments for twelve fields.
    this.nameField = channelNameInputField;
    this.descriptionField = channelDescriptionInputField;
    this.privateCheckbox = privateToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNewChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNewChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_new_channel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNewChannelInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception below names the missing view.
    int id;
    missingId: {
      id = R.id.editItemAvatar;
      // Found as a plain View because only its nested binding is stored.
      View editItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editItemAvatar == null) {
        break missingId;
      }
      // Bound right away, before later ids are checked, so an exception from the nested bind stops
      // the remaining lookups.
      EditItemAvatarBinding binding_editItemAvatar = EditItemAvatarBinding.bind(editItemAvatar);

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
      // Uses the same binding class as the name field but on a separate view, giving two
      // independent nested bindings.
      ViewInputFieldSelectableBinding binding_channelDescriptionInputField = ViewInputFieldSelectableBinding.bind(channelDescriptionInputField);

      id = R.id.privateToggleGroup;
      LinearLayout privateToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (privateToggleGroup == null) {
        break missingId;
      }

      id = R.id.toggleText;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      id = R.id.privateToggle;
      SwitchCompat privateToggle = ViewBindings.findChildViewById(rootView, id);
      if (privateToggle == null) {
        break missingId;
      }

      id = R.id.participantsCount;
      TextView participantsCount = ViewBindings.findChildViewById(rootView, id);
      if (participantsCount == null) {
        break missingId;
      }

      id = R.id.participantsList;
      RecyclerView participantsList = ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new EditNewChannelInfoBinding((LinearLayout) rootView, binding_editItemAvatar,
          binding_channelNameInputField, binding_channelDescriptionInputField, privateToggleGroup,
          toggleText, privateToggle, participantsCount, participantsList);
    }
    // Example: if privateToggle is missing, the three nested bindings and the two lookups before
    // it succeed, id is R.id.privateToggle, and participantsCount and participantsList are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
