/*
 * Holds typed references to the views of a developer tools screen, all passed into the public
 * constructor, since the class has no lookup or inflate method of its own; getRoot returns the
 * LinearLayout root.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentDevtoolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final RecyclerView logList;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final Spinner secondSpinner;

  @NonNull
  public final TextView statusText;

  /**
   * firstSpinner and secondSpinner are both Spinner, and labelText and statusText are both
   * TextView, so callers must pass them in exactly this order.
   */
  public FragmentDevtoolsBinding(@NonNull LinearLayout rootView, @NonNull Spinner firstSpinner,
      @NonNull RecyclerView logList, @NonNull TextView labelText,
      @NonNull TextInputEditText inputField, @NonNull Spinner secondSpinner,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.firstSpinner = firstSpinner;
    this.logList = logList;
    this.labelText = labelText;
    this.inputField = inputField;
    this.secondSpinner = secondSpinner;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
