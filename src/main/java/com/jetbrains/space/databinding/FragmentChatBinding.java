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

/**
 * Holds the chat screen's views, including bindings for included layouts. Every field is assigned
 * once in the constructor.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ChatModeLayoutBinding chatModeLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbar;

  @NonNull
  public final InChatNavigationViewBinding inChatNavigation;

  @NonNull
  public final RecyclerViewWithMaxHeight messageList;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ChatNewMessageLayoutBinding newMessageLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollButtonsLayoutBinding scrollButtons;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View overlay;

  /**
   * The parameter order differs from the field order. Arguments must be matched by name, not by
   * position.
   */
  public FragmentChatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ChatModeLayoutBinding chatModeLayout, @NonNull ConnectivityView connectivityView,
      @NonNull View bottomDivider, @NonNull TextView counterText, @NonNull TextView hintText,
      @NonNull InChatNavigationViewBinding inChatNavigation, @NonNull LinearLayout emptyState,
      @NonNull RecyclerViewWithMaxHeight messageList, @NonNull RecyclerView recyclerView,
      @NonNull View separator, @NonNull ChatNewMessageLayoutBinding newMessageLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull View overlay,
      @NonNull ScrollButtonsLayoutBinding scrollButtons,
      @NonNull ToolbarWithDescriptionBinding toolbar) {
    this.rootLayout = rootLayout;
    this.chatModeLayout = chatModeLayout;
    this.connectivityView = connectivityView;
    this.counterText = counterText;
    this.bottomDivider = bottomDivider;
    this.emptyState = emptyState;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.inChatNavigation = inChatNavigation;
    this.messageList = messageList;
    this.hintText = hintText;
    this.newMessageLayout = newMessageLayout;
    this.recyclerView = recyclerView;
    this.scrollButtons = scrollButtons;
    this.separator = separator;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the chat layout and resolves every required child. The first missing view aborts with
   * a NullPointerException naming it.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params. The caller still has to add
    // the returned root to a container.
    View rootView = inflater.inflate(2131493028, parent, false);
    // The id of the last lookup is kept so that a missing view can be reported by name.
    int id;
    // Any break from this block leaves id pointing at the lookup that failed and skips the return.
    missingId: {
      id = 2131296604;
      View chatModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatModeLayout == null) {
        break missingId;
      }
      // The included layout is bound by its own bind method. A missing child inside it throws from
      // there, not from this method.
      ChatModeLayoutBinding binding_chatModeLayout = ChatModeLayoutBinding.bind(chatModeLayout);
      // The root must be a ConstraintLayout. The cast runs after the first lookup, so a missing
      // first child is reported before a wrong root type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = 2131296724;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = 2131296826;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131296908;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131296955;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297020;
      // The navigation view is bound inline rather than through a bind call. Its failures are
      // reported with navigationId, not id.
      View inChatNavigation = ViewBindings.findChildViewById(rootView, id);
      if (inChatNavigation == null) {
        break missingId;
      }
      // The included navigation view is bound here; its own missing children are reported
      // against its resources.
      InChatNavigationViewBinding binding_inChatNavigation;
      // Leaving this block with break skips the throw that follows the inner block.
      bindInChatNavigation: {
        int navigationId;
        // A break here means one of the navigation children is missing. navigationId then holds
        // its id.
        missingNavigationId: {
          navigationId = 2131296544;
          ImageView firstNavigationImage = ViewBindings.findChildViewById(inChatNavigation, navigationId);
          if (firstNavigationImage == null) {
            break missingNavigationId;
          }

          navigationId = 2131296545;
          ImageView secondNavigationImage = ViewBindings.findChildViewById(inChatNavigation, navigationId);
          if (secondNavigationImage == null) {
            break missingNavigationId;
          }

          navigationId = 2131297461;
          // This child is required to exist, but it is not kept or passed on.
          if (ViewBindings.findChildViewById(inChatNavigation, navigationId) == null) {
            break missingNavigationId;
          }

          navigationId = 2131297462;
          TextView navigationText = ViewBindings.findChildViewById(inChatNavigation, navigationId);
          if (navigationText == null) {
            break missingNavigationId;
          }

          navigationId = 2131297463;
          ImageView lastNavigationImage = ViewBindings.findChildViewById(inChatNavigation, navigationId);
          if (lastNavigationImage == null) {
            break missingNavigationId;
          }

          // The navigation root must be a LinearLayout. It is passed twice to the constructor, as
          // the root and as a layout field.
          LinearLayout navigationLayout = (LinearLayout) inChatNavigation;
          binding_inChatNavigation = new InChatNavigationViewBinding(navigationLayout,
              firstNavigationImage, secondNavigationImage, navigationText, lastNavigationImage,
              navigationLayout);
          // Success path: jumps past the error report and continues with the outer lookups.
          break bindInChatNavigation;
        }
        // Resources are taken from the included view. The name reported is that of the missing
        // inner child.
        String missingNavigationId = inChatNavigation.getResources().getResourceName(navigationId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingNavigationId));
      }

      id = 2131297165;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = 2131297232;
      RecyclerViewWithMaxHeight messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = 2131297256;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297264;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131297329;
      View newMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMessageLayout == null) {
        break missingId;
      }
      // The included layout is bound by its own bind method and may throw with its own message.
      ChatNewMessageLayoutBinding binding_newMessageLayout = ChatNewMessageLayoutBinding.bind(newMessageLayout);

      id = 2131297330;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131297331;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297484;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297491;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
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
      // The scroll buttons are bound inline. Their failures are reported with scrollButtonsId, not
      // id.
      bindScrollButtons: {
        int scrollButtonsId;
        missingScrollButtonsId: {
          // The cast runs before any child lookup, so a wrong root type throws ClassCastException
          // even if the children exist.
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

          // The same LinearLayout fills two constructor arguments.
          binding_scrollButtons = new ScrollButtonsLayoutBinding(scrollButtonImage,
              scrollButtonsLayout, scrollButtonsLayout, scrollButtonText);
          // Success path: skips the error report and resumes the outer lookups.
          break bindScrollButtons;
        }
        // scrollButtonsId holds the inner id whose lookup returned null.
        String missingScrollButtonsId = scrollButtons.getResources().getResourceName(scrollButtonsId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingScrollButtonsId));
      }

      id = 2131297833;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar comes last. A missing toolbar is reported only after every earlier view was
      // found.
      ToolbarWithDescriptionBinding binding_toolbar = ToolbarWithDescriptionBinding.bind(toolbar);

      // Reached only when every lookup and every included binding succeeded, so no field is null.
      return new FragmentChatBinding(rootLayout, binding_chatModeLayout, connectivityView,
          bottomDivider, counterText, hintText, binding_inChatNavigation, emptyState, messageList,
          recyclerView, separator, binding_newMessageLayout, footerLayout, subtitleText, titleText,
          overlay, binding_scrollButtons, binding_toolbar);
    }
    // Reports the outer id that failed. Inner failures throw earlier with their own names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
