/*
 * Binds the changes_waves_block layout, whose ConstraintLayout root holds an ImageView, a TextView
 * and two FrameLayouts, each paired with a plain fill view. inflate builds the view tree from the
 * resource and passes its root to bind. bind looks up six children by ID in a fixed order and
 * stops at the first one that is absent. Otherwise it returns a holder whose public fields point
 * at those views, and the holder keeps no other state.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ChangesWavesBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final FrameLayout upperWave;

  @NonNull
  public final View upperWaveFillView;

  @NonNull
  public final FrameLayout lowerWave;

  @NonNull
  public final View lowerWaveFillView;

  public ChangesWavesBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandButton, @NonNull TextView text, @NonNull FrameLayout upperWave,
      @NonNull View upperWaveFillView, @NonNull FrameLayout lowerWave,
      @NonNull View lowerWaveFillView) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.text = text;
    this.upperWave = upperWave;
    this.upperWaveFillView = upperWaveFillView;
    this.lowerWave = lowerWave;
    this.lowerWaveFillView = lowerWaveFillView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangesWavesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: no layout params are generated for the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangesWavesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate from attaching; the explicit addView below does that, so
    // true with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.changes_waves_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangesWavesBlockBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, control breaks out of this labeled block with id still set to the ID just
    // searched; only a full run reaches the return.
    missingId: {
      // Field and ID names differ: expandButton comes from avatar, text from name, the wave frames
      // from topWrapper and botWrapper, and the fill views from waves and waves2.
      id = R.id.avatar;
      // The lookup's result is cast to the declared local type, so a view of another class under
      // this ID throws ClassCastException rather than yielding null.
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topWrapper;
      FrameLayout upperWave = ViewBindings.findChildViewById(rootView, id);
      if (upperWave == null) {
        break missingId;
      }

      id = R.id.waves;
      View upperWaveFillView = ViewBindings.findChildViewById(rootView, id);
      if (upperWaveFillView == null) {
        break missingId;
      }

      id = R.id.botWrapper;
      FrameLayout lowerWave = ViewBindings.findChildViewById(rootView, id);
      if (lowerWave == null) {
        break missingId;
      }

      id = R.id.waves2;
      View lowerWaveFillView = ViewBindings.findChildViewById(rootView, id);
      if (lowerWaveFillView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChangesWavesBlockBinding((ConstraintLayout) rootView, expandButton, text,
          upperWave, upperWaveFillView, lowerWave, lowerWaveFillView);
    }
    // getResourceName turns the numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
