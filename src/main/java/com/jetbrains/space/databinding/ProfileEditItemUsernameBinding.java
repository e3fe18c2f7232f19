/*
 * Binds a linear layout holding two EditTexts for the user's names. bind looks up userLastname and
 * then userName, stopping at the first one missing and throwing with its resource name. Otherwise
 * it returns a binding around the root cast to LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

public final class ProfileEditItemUsernameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText userLastname;

  @NonNull
  public final EditText userName;

  public ProfileEditItemUsernameBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText userLastname, @NonNull EditText userName) {
    this.rootLayout = rootLayout;
    this.userLastname = userLastname;
    this.userName = userName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileEditItemUsernameBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when both children are absent the error names
    // userLastname, the first one checked.
    missingId: {
      id = R.id.userLastname;
      EditText userLastname = ViewBindings.findChildViewById(rootView, id);
      if (userLastname == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast happens last; a root that is not a LinearLayout throws ClassCastException even
      // though both children were found.
      return new ProfileEditItemUsernameBinding((LinearLayout) rootView, userLastname, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
