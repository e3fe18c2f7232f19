package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;

/**
 * Holds the views of the profile editor. The root is a FrameLayout, and the three editors and the
 * toolbar are nested bindings. Fields are final and assigned once.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EditItemAvatarBinding avatarEditor;

  @NonNull
  public final ProfileEditItemAboutBinding bioEditor;

  @NonNull
  public final ProfileEditItemUsernameBinding usernameEditor;

  @NonNull
  public final ToolbarInBackgroundBinding toolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Arguments are stored unchanged in declared order. Each nested binding has a distinct type, so
   * the compiler catches most swaps here.
   */
  public FragmentEditProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull ConnectivityView connectivityView, @NonNull EditItemAvatarBinding avatarEditor,
      @NonNull ProfileEditItemAboutBinding bioEditor,
      @NonNull ProfileEditItemUsernameBinding usernameEditor,
      @NonNull ToolbarInBackgroundBinding toolbar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.connectivityView = connectivityView;
    this.avatarEditor = avatarEditor;
    this.bioEditor = bioEditor;
    this.usernameEditor = usernameEditor;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
  }

  /**
   * Returns the FrameLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
