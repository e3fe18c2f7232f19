/*
 * Binds a member_absence_reason_item row: a FrameLayout check-mark container, a check mark image
 * and a reason name text view, all under a LinearLayout root. inflate creates the row and calls
 * bind; bind resolves the container, the check mark and the name in that order and throws a
 * NullPointerException with the first missing id's name.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class MemberAbsenceReasonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout checkMarkContainer;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView reasonName;

  private MemberAbsenceReasonItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout checkMarkContainer, @NonNull ImageView checkMark,
      @NonNull TextView reasonName) {
    this.rootView = rootView;
    this.checkMarkContainer = checkMarkContainer;
    this.checkMark = checkMark;
    this.reasonName = reasonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberAbsenceReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberAbsenceReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row as the returned view for bind while parent supplies layout
    // params; adding to parent is done by hand and only when asked.
    View root = inflater.inflate(R.layout.member_absence_reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberAbsenceReasonItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the failed one; a missing checkMark
    // gives a message naming R.id.checkMark.
    missingId: {
      id = R.id.checkMarkContainer;
      FrameLayout checkMarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkContainer == null) {
        break missingId;
      }

      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.reasonName;
      TextView reasonName = ViewBindings.findChildViewById(rootView, id);
      if (reasonName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new MemberAbsenceReasonItemBinding((LinearLayout) rootView, checkMarkContainer,
          checkMark, reasonName);
    }
    // getResourceName gives the full package:type/entry form of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
