package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds seven text views. The constructor takes them in lookup order, which differs from the order
 * of their names.
 */
public final class ViewMenuHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView secondText;

  public ViewMenuHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView fifthText,
      @NonNull TextView firstText, @NonNull TextView fourthText, @NonNull TextView seventhText,
      @NonNull TextView sixthText, @NonNull TextView thirdText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.seventhText = seventhText;
    this.sixthText = sixthText;
    this.thirdText = thirdText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the first lookup that failed. It is read only after a break.
    int id;
    // Lookups run in this fixed order. When several views are missing, only the first is reported.
    missingId: {
      TextView fifthText = ViewBindings.findChildViewById(rootView, 2131296320);
      if (fifthText == null) {
        id = 2131296320;
        break missingId;
      }
      TextView firstText = ViewBindings.findChildViewById(rootView, 2131296570);
      if (firstText == null) {
        id = 2131296570;
        break missingId;
      }
      TextView fourthText = ViewBindings.findChildViewById(rootView, 2131296654);
      if (fourthText == null) {
        id = 2131296654;
        break missingId;
      }
      TextView seventhText = ViewBindings.findChildViewById(rootView, 2131297356);
      if (seventhText == null) {
        id = 2131297356;
        break missingId;
      }
      TextView sixthText = ViewBindings.findChildViewById(rootView, 2131297704);
      if (sixthText == null) {
        id = 2131297704;
        break missingId;
      }
      TextView thirdText = ViewBindings.findChildViewById(rootView, 2131297803);
      if (thirdText == null) {
        id = 2131297803;
        break missingId;
      }
      // This id is the same one used for the title in ViewMeetingBinding, so the two layouts share
      // that resource name.
      TextView secondText = ViewBindings.findChildViewById(rootView, 2131297815);
      if (secondText == null) {
        id = 2131297815;
        break missingId;
      }
      // Argument order must match the constructor signature. All are TextViews, so a swap would
      // still compile.
      return new ViewMenuHeaderBinding((LinearLayout) rootView, fifthText, firstText, fourthText,
          seventhText, sixthText, thirdText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
