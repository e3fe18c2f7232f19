/*
 * Inflates the chat screen layout and collects its views, including five nested bindings for
 * included sub-layouts, into one object. inflate is the only static factory. It inflates the
 * layout unattached, then looks up each child by id in a fixed order. The chat mode layout,
 * navigation view, new-message layout, scroll buttons and toolbar are bound as soon as each is
 * found. The first missing top-level view aborts with a NullPointerException naming its id, while
 * a missing child inside the navigation view or scroll buttons is reported from the inner lookup.
 * Two pairs of fields share a view: emptyState with mainContent, and newMessageWhoIsTypingText
 * with subtitleText.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.controls.RecyclerViewWithMaxHeight;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Built from the included chat mode view by ChatModeLayoutBinding.bind as soon as that view is
   * found.
   */
  @NonNull
  public final ChatModeLayoutBinding chatModeLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout emptyState;

  /**
   * The same view as {@link #emptyState}; some callers read it under this name.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final LinearLayout newMessageWhoIsTypingRoot;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbarLayout;

  /**
   * Built inline during inflate from the included view's children, not through a bind call on the
   * nested type.
   */
  @NonNull
  public final InChatNavigationViewBinding inChatNavigationView;

  @NonNull
  public final RecyclerViewWithMaxHeight mentionsSelector;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ChatNewMessageLayoutBinding newMessageLayout;

  @NonNull
  public final RecyclerView messages;

  /**
   * Built inline during inflate, like the navigation binding, with its own error path for missing
   * children.
   */
  @NonNull
  public final ScrollButtonsLayoutBinding scrollButtons;

  @NonNull
  public final View modeViewSeparator;

  @NonNull
  public final TextView newMessageWhoIsTypingText;

  /**
   * The same view as {@link #newMessageWhoIsTypingText}; some callers read it under this name.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View recyclerViewHeaderMargin;

  /**
   * Parameter order differs from field order: divider precedes errorText, emptyState follows
   * inChatNavigationView, and toolbarLayout comes last. Several neighbours share a type, such as
   * errorText and hintText or divider and modeViewSeparator, so a swapped argument still compiles.
   */
  public FragmentChatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ChatModeLayoutBinding chatModeLayout, @NonNull ConnectivityView connectivityView,
      @NonNull View divider, @NonNull TextView errorText, @NonNull TextView hintText,
      @NonNull InChatNavigationViewBinding inChatNavigationView, @NonNull LinearLayout emptyState,
      @NonNull RecyclerViewWithMaxHeight mentionsSelector, @NonNull RecyclerView messages,
      @NonNull View modeViewSeparator, @NonNull ChatNewMessageLayoutBinding newMessageLayout,
      @NonNull LinearLayout newMessageWhoIsTypingRoot, @NonNull TextView newMessageWhoIsTypingText,
      @NonNull TextView titleText, @NonNull View recyclerViewHeaderMargin,
      @NonNull ScrollButtonsLayoutBinding scrollButtons,
      @NonNull ToolbarWithDescriptionBinding toolbarLayout) {
    this.rootLayout = rootLayout;
    this.chatModeLayout = chatModeLayout;
    this.connectivityView = connectivityView;
    this.errorText = errorText;
    this.divider = divider;
    this.emptyState = emptyState;
    this.mainContent = emptyState;
    this.newMessageWhoIsTypingRoot = newMessageWhoIsTypingRoot;
    this.toolbarLayout = toolbarLayout;
    this.inChatNavigationView = inChatNavigationView;
    this.mentionsSelector = mentionsSelector;
    this.hintText = hintText;
    this.newMessageLayout = newMessageLayout;
    this.messages = messages;
    this.scrollButtons = scrollButtons;
    this.modeViewSeparator = modeViewSeparator;
    this.newMessageWhoIsTypingText = newMessageWhoIsTypingText;
    this.subtitleText = newMessageWhoIsTypingText;
    this.titleText = titleText;
    this.recyclerViewHeaderMargin = recyclerViewHeaderMargin;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * parent only supplies layout params. The root is never attached to it here, so callers add the
   * returned root themselves.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the call returns the inflated root itself, which every lookup
    // below searches.
    View rootView = inflater.inflate(2131493028, parent, false);
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    // The outer labeled block covers every top-level lookup. Breaking out of it reaches the shared
    // error path, while success returns from inside.
    missingId: {
      id = 2131296604;
      View chatModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatModeLayout == null) {
        break missingId;
      }
      // Binding the included view right after finding it means anything ChatModeLayoutBinding.bind
      // throws happens before connectivityView or any later view is looked up.
      ChatModeLayoutBinding binding_chatModeLayout = ChatModeLayoutBinding.bind(chatModeLayout);
      // The cast is unchecked. A root that is not a ConstraintLayout throws a ClassCastException
      // here, after the chat mode view was already found and bound.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131296724;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = 2131296826;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296908;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131296955;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297020;
      View inChatNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (inChatNavigationView == null) {
        break missingId;
      }
      // The included navigation view is bound here; its own missing children are reported
      // against its resources.
      InChatNavigationViewBinding binding_inChatNavigation;
      // Two nested labels give this inner block its own error path. On success, the binding is
      // assigned and control breaks out of bindInChatNavigation. A missing child breaks out of
      // missingNavigationId and throws with the inner id.
      bindInChatNavigation: {
        int navigationId;
        missingNavigationId: {
          navigationId = 2131296544;
          ImageView firstNavigationImage = ViewBindings.findChildViewById(inChatNavigationView, navigationId);
          if (firstNavigationImage == null) {
            break missingNavigationId;
          }

          navigationId = 2131296545;
          ImageView secondNavigationImage = ViewBindings.findChildViewById(inChatNavigationView, navigationId);
          if (secondNavigationImage == null) {
            break missingNavigationId;
          }

          navigationId = 2131297461;
          // This child is only checked for presence and not kept; the constructor call below
          // receives no argument for it.
          if (ViewBindings.findChildViewById(inChatNavigationView, navigationId) == null) {
            break missingNavigationId;
          }

          navigationId = 2131297462;
          TextView navigationText = ViewBindings.findChildViewById(inChatNavigationView, navigationId);
          if (navigationText == null) {
            break missingNavigationId;
          }

          navigationId = 2131297463;
          ImageView lastNavigationImage = ViewBindings.findChildViewById(inChatNavigationView, navigationId);
          if (lastNavigationImage == null) {
            break missingNavigationId;
          }

          LinearLayout navigationLayout = (LinearLayout) inChatNavigationView;
          // navigationLayout is passed twice, as the first and the last argument, so the included
          // view's root fills two parameters.
          binding_inChatNavigation = new InChatNavigationViewBinding(navigationLayout,
              firstNavigationImage, secondNavigationImage, navigationText, lastNavigationImage,
              navigationLayout);
          break bindInChatNavigation;
        }
        // Reached only when an inner lookup failed. navigationId holds the absent child, for
        // example the TextView lookup's id when only navigationText is missing, so the message
        // names that child rather than the navigation view.
        String missingNavigationId = inChatNavigationView.getResources().getResourceName(navigationId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingNavigationId));
      }

      id = 2131297165;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = 2131297232;
      RecyclerViewWithMaxHeight mentionsSelector = ViewBindings.findChildViewById(rootView, id);
      if (mentionsSelector == null) {
        break missingId;
      }

      id = 2131297256;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = 2131297264;
      View modeViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (modeViewSeparator == null) {
        break missingId;
      }

      id = 2131297329;
      View newMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMessageLayout == null) {
        break missingId;
      }
      // Bound immediately, so its outcome comes before the lookups of newMessageWhoIsTypingRoot
      // and everything after it.
      ChatNewMessageLayoutBinding binding_newMessageLayout = ChatNewMessageLayoutBinding.bind(newMessageLayout);

      id = 2131297330;
      LinearLayout newMessageWhoIsTypingRoot = ViewBindings.findChildViewById(rootView, id);
      if (newMessageWhoIsTypingRoot == null) {
        break missingId;
      }

      id = 2131297331;
      TextView newMessageWhoIsTypingText = ViewBindings.findChildViewById(rootView, id);
      if (newMessageWhoIsTypingText == null) {
        break missingId;
      }

      id = 2131297484;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297491;
      View recyclerViewHeaderMargin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHeaderMargin == null) {
        break missingId;
      }

      id = 2131297565;
      View scrollButtons = ViewBindings.findChildViewById(rootView, id);
      if (scrollButtons == null) {
        break missingId;
      }
      // The included scroll buttons are bound here; their own missing children are reported
      // against their resources.
      ScrollButtonsLayoutBinding binding_scrollButtons;
      bindScrollButtons: {
        int scrollButtonsId;
        missingScrollButtonsId: {
          // The cast happens before any child is searched. A scroll buttons view that is not a
          // LinearLayout therefore throws a ClassCastException before a missing child could be
          // reported.
          LinearLayout scrollButtonsLayout = (LinearLayout) scrollButtons;

          scrollButtonsId = 2131297563;
          ImageView scrollButtonImage = ViewBindings.findChildViewById(scrollButtons, scrollButtonsId);
          if (scrollButtonImage == null) {
            break missingScrollButtonsId;
          }

          scrollButtonsId = 2131297564;
          TextView scrollButtonText = ViewBindings.findChildViewById(scrollButtons, scrollButtonsId);
          if (scrollButtonText == null) {
            break missingScrollButtonsId;
          }

          // scrollButtonsLayout fills both the second and third parameters; the image goes first
          // and the text last.
          binding_scrollButtons = new ScrollButtonsLayoutBinding(scrollButtonImage,
              scrollButtonsLayout, scrollButtonsLayout, scrollButtonText);
          break bindScrollButtons;
        }
        // Reached only when the image or the text is absent; scrollButtonsId names whichever of
        // the two was looked up last.
        String missingScrollButtonsId = scrollButtons.getResources().getResourceName(scrollButtonsId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingScrollButtonsId));
      }

      id = 2131297833;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbarLayout comes last. A missing toolbarLayout is reported only after every earlier view was
      // found.
      ToolbarWithDescriptionBinding binding_toolbar = ToolbarWithDescriptionBinding.bind(toolbarLayout);

      return new FragmentChatBinding(rootLayout, binding_chatModeLayout, connectivityView,
          divider, errorText, hintText, binding_inChatNavigation, emptyState, mentionsSelector,
          messages, modeViewSeparator, binding_newMessageLayout, newMessageWhoIsTypingRoot, newMessageWhoIsTypingText, titleText,
          recyclerViewHeaderMargin, binding_scrollButtons, binding_toolbar);
    }
    // Example: if mentionsSelector is absent, id holds that lookup's id, so the message names
    // mentionsSelector even though the navigation view before it was already fully bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
