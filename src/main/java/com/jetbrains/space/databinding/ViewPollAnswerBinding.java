/*
 * Wraps the views of R.layout.view_poll_answer, one answer row of a poll, in final fields. inflate
 * creates the tree and calls bind. bind looks up six views by id and fails with the name of the
 * first missing one. Unlike the other binding constructors, this one is public, so an instance can
 * also be built directly from views the caller already holds. The checkbox and percentText fields
 * are never looked up on their own: the constructor fills them from its answerCheckbox and
 * answerPercent arguments, so each pair always refers to one object.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewPollAnswerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox answerCheckbox;

  @NonNull
  public final TextView answerPercent;

  @NonNull
  public final RadioButton answerRadio;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final View pollBar;

  @NonNull
  public final ConstraintLayout pollContainer;

  /**
   * The same view as {@link #answerCheckbox}; some callers read it under this name.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * The same view as {@link #answerPercent}; some callers read it under this name.
   */
  @NonNull
  public final TextView percentText;

  /**
   * Being public, this constructor skips every id check that bind performs. A caller using it
   * directly takes responsibility for passing views from the same tree, since nothing here
   * verifies that.
   */
  public ViewPollAnswerBinding(@NonNull CardView rootView, @NonNull CheckBox answerCheckbox,
      @NonNull TextView answerPercent, @NonNull RadioButton answerRadio,
      @NonNull TextView answerText, @NonNull View pollBar,
      @NonNull ConstraintLayout pollContainer) {
    this.rootView = rootView;
    this.answerCheckbox = answerCheckbox;
    this.answerPercent = answerPercent;
    this.answerRadio = answerRadio;
    this.answerText = answerText;
    this.pollBar = pollBar;
    this.pollContainer = pollContainer;
    // Both alias assignments reuse constructor arguments instead of separate lookups. Because all
    // the fields are final, checkbox == answerCheckbox and percentText == answerPercent hold for
    // the life of the instance.
    this.checkbox = answerCheckbox;
    this.percentText = answerPercent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPollAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the row is inflated detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPollAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to shape layout params; attaching, when requested,
    // is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_poll_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPollAnswerBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so a failure on, say, pollBar leaves id equal to
    // R.id.pollBar for the message below.
    int id;
    missingId: {
      id = R.id.answerCheckbox;
      CheckBox answerCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (answerCheckbox == null) {
        break missingId;
      }

      id = R.id.answerPercent;
      TextView answerPercent = ViewBindings.findChildViewById(rootView, id);
      if (answerPercent == null) {
        break missingId;
      }

      id = R.id.answerRadio;
      RadioButton answerRadio = ViewBindings.findChildViewById(rootView, id);
      if (answerRadio == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.pollBar;
      View pollBar = ViewBindings.findChildViewById(rootView, id);
      if (pollBar == null) {
        break missingId;
      }

      id = R.id.pollContainer;
      ConstraintLayout pollContainer = ViewBindings.findChildViewById(rootView, id);
      if (pollContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, matching the type that getRoot
      // returns.
      return new ViewPollAnswerBinding((CardView) rootView, answerCheckbox, answerPercent,
          answerRadio, answerText, pollBar, pollContainer);
    }
    // Converts the failing id to its resource name so the thrown NullPointerException identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
