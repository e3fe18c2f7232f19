/*
 * Gives typed access to the views of R.layout.view_contact_full: an avatar, nested title-line and
 * last-message bindings, a tag, a padding view, a threadInfo RecyclerView and a checkbox, under a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind finds seven children by id
 * in a fixed order and constructs the binding only when all are present. Otherwise it throws a
 * NullPointerException with the first missing id's name. container is never looked up: bind
 * supplies the root for it.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.AvatarView;
import com.jetbrains.space.R;

public final class ViewContactFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as the root, since bind passes the root cast to LinearLayout for both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ViewContactTitleLineBinding titleLine;

  @NonNull
  public final ViewContactLastMessageContainerBinding lastMessageContainer;

  @NonNull
  public final TextView tag;

  @NonNull
  public final View paddingView;

  /**
   * Looked up as a RecyclerView; a view with this id of another class fails with a
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final RecyclerView threadInfo;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Private; bind is the only caller, and it has already null-checked each looked-up view.
   */
  private ViewContactFullBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AvatarView avatar, @NonNull ViewContactTitleLineBinding titleLine,
      @NonNull ViewContactLastMessageContainerBinding lastMessageContainer, @NonNull TextView tag,
      @NonNull View paddingView, @NonNull RecyclerView threadInfo, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.titleLine = titleLine;
    this.lastMessageContainer = lastMessageContainer;
    this.tag = tag;
    this.paddingView = paddingView;
    this.threadInfo = threadInfo;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactFullBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.view_contact_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactFullBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming it. If checkbox is missing, the six
    // lookups before it succeed, and the message names R.id.checkbox.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }
      // The nested title-line binding is built only once its view is known to exist.
      ViewContactTitleLineBinding binding_titleLine = ViewContactTitleLineBinding.bind(titleLine);

      id = R.id.lastMessageContainer;
      View lastMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageContainer == null) {
        break missingId;
      }
      // Same pattern for the last-message container: find, check, then bind through its own class.
      ViewContactLastMessageContainerBinding binding_lastMessageContainer = ViewContactLastMessageContainerBinding.bind(lastMessageContainer);

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.paddingView;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.threadInfo;
      RecyclerView threadInfo = ViewBindings.findChildViewById(rootView, id);
      if (threadInfo == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout for both rootView and container, and throws a
      // ClassCastException if it is another type.
      return new ViewContactFullBinding((LinearLayout) rootView, (LinearLayout) rootView, avatar,
          binding_titleLine, binding_lastMessageContainer, tag, paddingView, threadInfo, checkbox);
    }
    // Runs only after a break, and reports the missing view by resource name to the caller of bind
    // or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
