package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the channel info editor. firstField and secondField are nested bindings of
 * one layout type.
 */
public final class FragmentEditChannelInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditItemAvatarBinding avatarEditor;

  @NonNull
  public final ViewInputFieldSelectableBinding firstField;

  @NonNull
  public final ViewInputFieldSelectableBinding secondField;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * firstField and secondField have the same type, so swapping them compiles but exchanges the two
   * inputs.
   */
  public FragmentEditChannelInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditItemAvatarBinding avatarEditor,
      @NonNull ViewInputFieldSelectableBinding firstField,
      @NonNull ViewInputFieldSelectableBinding secondField,
      @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.avatarEditor = avatarEditor;
    this.firstField = firstField;
    this.secondField = secondField;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
