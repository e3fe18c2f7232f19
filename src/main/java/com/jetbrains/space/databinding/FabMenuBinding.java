/*
 * Binds a floating action button menu: a LinearLayout root holding six RichLabel options. The
 * inflate overloads inflate the fab_menu layout, optionally add it to a parent, and pass it to
 * bind. bind finds each option by id in a fixed order and throws a NullPointerException naming the
 * first one missing. The root field is private and reached through getRoot, which returns it typed
 * as LinearLayout.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.RichLabel;
import com.jetbrains.space.R;

public final class FabMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichLabel conversationOption;

  @NonNull
  public final RichLabel channelOption;

  @NonNull
  public final RichLabel directMessageOption;

  @NonNull
  public final RichLabel issueOption;

  @NonNull
  public final RichLabel todoOption;

  @NonNull
  public final RichLabel absenceOption;

  /**
   * Private, so instances come only from bind, called directly or through inflate, and every field
   * therefore holds a view found in the bound layout.
   */
  private FabMenuBinding(@NonNull LinearLayout rootView, @NonNull RichLabel conversationOption,
      @NonNull RichLabel channelOption, @NonNull RichLabel directMessageOption,
      @NonNull RichLabel issueOption, @NonNull RichLabel todoOption,
      @NonNull RichLabel absenceOption) {
    this.rootView = rootView;
    this.conversationOption = conversationOption;
    this.channelOption = channelOption;
    this.directMessageOption = directMessageOption;
    this.issueOption = issueOption;
    this.todoOption = todoOption;
    this.absenceOption = absenceOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent supplies layout params for the root and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fab_menu, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. With attachToParent true, a missing option therefore throws while
    // the view already sits in the parent.
    return bind(root);
  }

  @NonNull
  public static FabMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversationOption;
      RichLabel conversationOption = ViewBindings.findChildViewById(rootView, id);
      if (conversationOption == null) {
        break missingId;
      }

      id = R.id.channelOption;
      RichLabel channelOption = ViewBindings.findChildViewById(rootView, id);
      if (channelOption == null) {
        break missingId;
      }

      id = R.id.directMessageOption;
      RichLabel directMessageOption = ViewBindings.findChildViewById(rootView, id);
      if (directMessageOption == null) {
        break missingId;
      }

      id = R.id.issueOption;
      RichLabel issueOption = ViewBindings.findChildViewById(rootView, id);
      if (issueOption == null) {
        break missingId;
      }

      id = R.id.todoOption;
      RichLabel todoOption = ViewBindings.findChildViewById(rootView, id);
      if (todoOption == null) {
        break missingId;
      }

      id = R.id.absenceOption;
      RichLabel absenceOption = ViewBindings.findChildViewById(rootView, id);
      if (absenceOption == null) {
        break missingId;
      }

      return new FabMenuBinding((LinearLayout) rootView, conversationOption, channelOption,
          directMessageOption, issueOption, todoOption, absenceOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
