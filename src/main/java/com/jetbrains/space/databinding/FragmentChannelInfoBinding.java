/*
 * Wraps the inflated channel-info screen in one object whose public fields point straight at its
 * toolbar, connectivity banner, avatar, name and description texts, subscribe controls and eight
 * list menu items, so callers need no id lookups. Control enters through either inflate overload,
 * which builds the view tree and passes its root to bind(), or through bind() directly with a tree
 * inflated elsewhere. bind() resolves every id in a fixed order and builds the object only when
 * all are found. Otherwise it throws, naming the first id it could not find. Instances hold view
 * references and no other state.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.AvatarView;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.common.listMenu.ListMenuItem;
import com.jetbrains.space.R;

/**
 * Every field is final and set once in the private constructor, and bind() is the only caller of
 * that constructor, so no public field is ever null on a returned instance.
 */
public final class FragmentChannelInfoBinding implements ViewBinding {
  /**
   * This is the tree's root, reachable only through getRoot(). bind() casts the incoming view to
   * LinearLayout, so the layout's root element must be a LinearLayout or the cast throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a binding over an included layout rather than a view. Its own fields hold the
   * toolbar's children, and the included root is reachable through its getRoot().
   */
  @NonNull
  public final ToolbarWithTitleBinding toolbarLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final AvatarView chatInfoIcon;

  @NonNull
  public final TextView chatInfoBodyName;

  @NonNull
  public final TextView chatInfoBodyDescription;

  @NonNull
  public final TextView headerButton;

  /**
   * This is the subscribe container, and the three subscribe-related TextViews that follow are
   * held separately from it. The binding itself changes no visibility, so which of them shows is
   * decided by whoever uses the binding.
   */
  @NonNull
  public final LinearLayout subscribeContainer;

  @NonNull
  public final TextView chatInfoBodyButtonSubscribe;

  @NonNull
  public final TextView chatInfoBodyButtonUnsubscribe;

  @NonNull
  public final TextView chatInfoBodyButtonSubscribeDisabled;

  /**
   * Each of the eight ListMenuItem fields from here down is required by bind(). A layout variant
   * lacking any one of them fails to bind at all instead of yielding a null field.
   */
  @NonNull
  public final ListMenuItem notificationMenuItem;

  @NonNull
  public final ListMenuItem membersMenuItem;

  @NonNull
  public final ListMenuItem addMembersMenuItem;

  @NonNull
  public final ListMenuItem reviewersMenuItem;

  @NonNull
  public final ListMenuItem pinnedMessagesMenuItem;

  @NonNull
  public final ListMenuItem channelMediaMenuItem;

  @NonNull
  public final ListMenuItem codeReviewDetailsMenuItem;

  @NonNull
  public final ListMenuItem issueMenuItem;

  /**
   * The constructor is private, so instances come only from bind(), after every argument has been
   * checked for null.
   */
  private FragmentChannelInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithTitleBinding toolbarLayout, @NonNull ConnectivityView connectivityView,
      @NonNull AvatarView chatInfoIcon, @NonNull TextView chatInfoBodyName,
      @NonNull TextView chatInfoBodyDescription, @NonNull TextView headerButton,
      @NonNull LinearLayout subscribeContainer, @NonNull TextView chatInfoBodyButtonSubscribe,
      @NonNull TextView chatInfoBodyButtonUnsubscribe,
      @NonNull TextView chatInfoBodyButtonSubscribeDisabled,
      @NonNull ListMenuItem notificationMenuItem, @NonNull ListMenuItem membersMenuItem,
      @NonNull ListMenuItem addMembersMenuItem, @NonNull ListMenuItem reviewersMenuItem,
      @NonNull ListMenuItem pinnedMessagesMenuItem, @NonNull ListMenuItem channelMediaMenuItem,
      @NonNull ListMenuItem codeReviewDetailsMenuItem, @NonNull ListMenuItem issueMenuItem) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.connectivityView = connectivityView;
    this.chatInfoIcon = chatInfoIcon;
    this.chatInfoBodyName = chatInfoBodyName;
    this.chatInfoBodyDescription = chatInfoBodyDescription;
    this.headerButton = headerButton;
    this.subscribeContainer = subscribeContainer;
    this.chatInfoBodyButtonSubscribe = chatInfoBodyButtonSubscribe;
    this.chatInfoBodyButtonUnsubscribe = chatInfoBodyButtonUnsubscribe;
    this.chatInfoBodyButtonSubscribeDisabled = chatInfoBodyButtonSubscribeDisabled;
    this.notificationMenuItem = notificationMenuItem;
    this.membersMenuItem = membersMenuItem;
    this.addMembersMenuItem = addMembersMenuItem;
    this.reviewersMenuItem = reviewersMenuItem;
    this.pinnedMessagesMenuItem = pinnedMessagesMenuItem;
    this.channelMediaMenuItem = channelMediaMenuItem;
    this.codeReviewDetailsMenuItem = codeReviewDetailsMenuItem;
    this.issueMenuItem = issueMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the same root object for the life of the binding, which is the view a fragment
    // would hand back as its content.
    return rootView;
  }

  @NonNull
  public static FragmentChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This equals inflate(inflater, null, false). With no parent, the root's layout parameters
    // from the XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, but
    // attachToParent is forced to false here. Attaching is done separately below, so bind() always
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_channel_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelInfoBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception code after it. Only a
    // run in which all lookups succeed reaches the return inside the block.
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind() performs its own lookups inside the included layout, so a view missing
      // there throws from ToolbarWithTitleBinding before any later id here is checked.
      ToolbarWithTitleBinding binding_toolbarLayout = ToolbarWithTitleBinding.bind(toolbarLayout);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.chatInfoIcon;
      AvatarView chatInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoIcon == null) {
        break missingId;
      }

      id = R.id.chatInfoBodyName;
      TextView chatInfoBodyName = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoBodyName == null) {
        break missingId;
      }

      id = R.id.chatInfoBodyDescription;
      TextView chatInfoBodyDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoBodyDescription == null) {
        break missingId;
      }

      id = R.id.headerButton;
      TextView headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.subscribeContainer;
      LinearLayout subscribeContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      id = R.id.chatInfoBodyButtonSubscribe;
      TextView chatInfoBodyButtonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoBodyButtonSubscribe == null) {
        break missingId;
      }

      id = R.id.chatInfoBodyButtonUnsubscribe;
      TextView chatInfoBodyButtonUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoBodyButtonUnsubscribe == null) {
        break missingId;
      }

      id = R.id.chatInfoBodyButtonSubscribeDisabled;
      TextView chatInfoBodyButtonSubscribeDisabled = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoBodyButtonSubscribeDisabled == null) {
        break missingId;
      }

      id = R.id.notificationMenuItem;
      ListMenuItem notificationMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationMenuItem == null) {
        break missingId;
      }

      id = R.id.membersMenuItem;
      ListMenuItem membersMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (membersMenuItem == null) {
        break missingId;
      }

      id = R.id.addMembersMenuItem;
      ListMenuItem addMembersMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (addMembersMenuItem == null) {
        break missingId;
      }

      id = R.id.reviewersMenuItem;
      ListMenuItem reviewersMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (reviewersMenuItem == null) {
        break missingId;
      }

      id = R.id.pinnedMessagesMenuItem;
      ListMenuItem pinnedMessagesMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMessagesMenuItem == null) {
        break missingId;
      }

      id = R.id.channelMediaMenuItem;
      ListMenuItem channelMediaMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (channelMediaMenuItem == null) {
        break missingId;
      }

      id = R.id.codeReviewDetailsMenuItem;
      ListMenuItem codeReviewDetailsMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (codeReviewDetailsMenuItem == null) {
        break missingId;
      }

      id = R.id.issueMenuItem;
      ListMenuItem issueMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (issueMenuItem == null) {
        break missingId;
      }

      // The root is cast only after all children have been found. A missing child is therefore
      // reported ahead of a wrong root type.
      return new FragmentChannelInfoBinding((LinearLayout) rootView, binding_toolbarLayout,
          connectivityView, chatInfoIcon, chatInfoBodyName, chatInfoBodyDescription, headerButton,
          subscribeContainer, chatInfoBodyButtonSubscribe, chatInfoBodyButtonUnsubscribe,
          chatInfoBodyButtonSubscribeDisabled, notificationMenuItem, membersMenuItem,
          addMembersMenuItem, reviewersMenuItem, pinnedMessagesMenuItem, channelMediaMenuItem,
          codeReviewDetailsMenuItem, issueMenuItem);
    }
    // Resource ids are turned into readable names for the message. For example, if the
    // chatInfoIcon lookup returns null, id still equals R.id.chatInfoIcon, and getResourceName
    // yields "com.jetbrains.space:id/chatInfoIcon", in the package:type/entry form that Resources
    // uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
