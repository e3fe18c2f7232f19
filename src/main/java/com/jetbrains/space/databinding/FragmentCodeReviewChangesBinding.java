/*
 * Binds the code-review changes screen: a commits header, a file list with a floating file header,
 * warning and empty-state texts, a mentions picker and a message input area made of two included
 * layouts. inflate creates the tree and hands it to bind(), which resolves sixteen ids in order.
 * Four of those ids are wrapped in their own nested bindings as they are found. The first missing
 * id, whether at this level or inside a nested layout, stops binding with an exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.controls.RecyclerViewWithMaxHeight;
import com.jetbrains.space.R;

/**
 * Four fields, commitsHeader, floatingHeader, chatModeLayout and newMessageLayout, are nested
 * bindings rather than views. Their children are reached one level deeper through their own
 * fields.
 */
public final class FragmentCodeReviewChangesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewCommitsHeaderBinding commitsHeader;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView tooManyFilesWarning;

  /**
   * tooManyFilesSeparator, dividerBottom and modeViewSeparator are typed as plain View. Any widget
   * with these ids satisfies the lookup, since no cast to a narrower type is made.
   */
  @NonNull
  public final View tooManyFilesSeparator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * floatingHeader is bound with the same ChangesFileHeaderBinding type, so its children have the
   * same field names as that layout's. It is still a separate view from any rows in recyclerView.
   */
  @NonNull
  public final ChangesFileHeaderBinding floatingHeader;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final ImageView codeOwnerBanner;

  /**
   * This uses the app's RecyclerViewWithMaxHeight type, so the view under R.id.mentionsSelector
   * must be that class or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final RecyclerViewWithMaxHeight mentionsSelector;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout changesSettingContainer;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ChatModeLayoutBinding chatModeLayout;

  @NonNull
  public final View modeViewSeparator;

  @NonNull
  public final ChatNewMessageLayoutBinding newMessageLayout;

  /**
   * The constructor is only reached from bind(). Its seventeen parameters must stay in step with
   * the call at the end of bind(), where several View-typed arguments sit side by side.
   */
  private FragmentCodeReviewChangesBinding(@NonNull FrameLayout rootView,
      @NonNull ViewCommitsHeaderBinding commitsHeader, @NonNull ConnectivityView connectivityView,
      @NonNull TextView tooManyFilesWarning, @NonNull View tooManyFilesSeparator,
      @NonNull RecyclerView recyclerView, @NonNull ChangesFileHeaderBinding floatingHeader,
      @NonNull TextView emptyState, @NonNull ImageView codeOwnerBanner,
      @NonNull RecyclerViewWithMaxHeight mentionsSelector, @NonNull View dividerBottom,
      @NonNull LinearLayout changesSettingContainer, @NonNull ImageView settingsIcon,
      @NonNull LinearLayout inputContainer, @NonNull ChatModeLayoutBinding chatModeLayout,
      @NonNull View modeViewSeparator, @NonNull ChatNewMessageLayoutBinding newMessageLayout) {
    this.rootView = rootView;
    this.commitsHeader = commitsHeader;
    this.connectivityView = connectivityView;
    this.tooManyFilesWarning = tooManyFilesWarning;
    this.tooManyFilesSeparator = tooManyFilesSeparator;
    this.recyclerView = recyclerView;
    this.floatingHeader = floatingHeader;
    this.emptyState = emptyState;
    this.codeOwnerBanner = codeOwnerBanner;
    this.mentionsSelector = mentionsSelector;
    this.dividerBottom = dividerBottom;
    this.changesSettingContainer = changesSettingContainer;
    this.settingsIcon = settingsIcon;
    this.inputContainer = inputContainer;
    this.chatModeLayout = chatModeLayout;
    this.modeViewSeparator = modeViewSeparator;
    this.newMessageLayout = newMessageLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeReviewChangesBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeReviewChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_code_review_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeReviewChangesBinding bind(@NonNull View rootView) {
    int id;
    // Each of the sixteen checks breaks here on null. Nested bind() calls can also throw their own
    // exception before the next id in this method is tried.
    missingId: {
      id = R.id.commitsHeader;
      View commitsHeader = ViewBindings.findChildViewById(rootView, id);
      if (commitsHeader == null) {
        break missingId;
      }
      // A header layout missing one of its own children throws from ViewCommitsHeaderBinding.bind,
      // so the error names the inner id rather than R.id.commitsHeader.
      ViewCommitsHeaderBinding binding_commitsHeader = ViewCommitsHeaderBinding.bind(commitsHeader);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.tooManyFilesWarning;
      TextView tooManyFilesWarning = ViewBindings.findChildViewById(rootView, id);
      if (tooManyFilesWarning == null) {
        break missingId;
      }

      id = R.id.tooManyFilesSeparator;
      View tooManyFilesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tooManyFilesSeparator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.floatingHeader;
      View floatingHeader = ViewBindings.findChildViewById(rootView, id);
      if (floatingHeader == null) {
        break missingId;
      }
      // The floating header is wrapped immediately after it is found, so a failure inside it is
      // reported before emptyState and the later ids are checked.
      ChangesFileHeaderBinding binding_floatingHeader = ChangesFileHeaderBinding.bind(floatingHeader);

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.codeOwnerBanner;
      ImageView codeOwnerBanner = ViewBindings.findChildViewById(rootView, id);
      if (codeOwnerBanner == null) {
        break missingId;
      }

      id = R.id.mentionsSelector;
      RecyclerViewWithMaxHeight mentionsSelector = ViewBindings.findChildViewById(rootView, id);
      if (mentionsSelector == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.changesSettingContainer;
      LinearLayout changesSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (changesSettingContainer == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.chatModeLayout;
      View chatModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatModeLayout == null) {
        break missingId;
      }
      // chatModeLayout and newMessageLayout are both wrapped here as nested bindings, one after
      // another. Their separator, modeViewSeparator, stays a bare View.
      ChatModeLayoutBinding binding_chatModeLayout = ChatModeLayoutBinding.bind(chatModeLayout);

      id = R.id.modeViewSeparator;
      View modeViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (modeViewSeparator == null) {
        break missingId;
      }

      id = R.id.newMessageLayout;
      View newMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMessageLayout == null) {
        break missingId;
      }
      ChatNewMessageLayoutBinding binding_newMessageLayout = ChatNewMessageLayoutBinding.bind(newMessageLayout);

      // The four nested bindings are passed in the order of their binding_ locals, and the cast to
      // FrameLayout runs only after all lookups succeed.
      return new FragmentCodeReviewChangesBinding((FrameLayout) rootView, binding_commitsHeader,
          connectivityView, tooManyFilesWarning, tooManyFilesSeparator, recyclerView,
          binding_floatingHeader, emptyState, codeOwnerBanner, mentionsSelector, dividerBottom,
          changesSettingContainer, settingsIcon, inputContainer, binding_chatModeLayout,
          modeViewSeparator, binding_newMessageLayout);
    }
    // This is reached only through a break, with id holding the failed lookup. Exceptions thrown
    // by nested bind() calls pass through without reaching this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
