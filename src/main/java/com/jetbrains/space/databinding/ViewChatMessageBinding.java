package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.runtime.widgets.AvatarView;
import circlet.android.ui.chat.messageRender.common.ChatMessageTagsListView;

/**
 * Holds every view of a chat message row; bind is the only place that builds one from an inflated
 * view, and it fails with an exception rather than returning a partial binding.
 */
public final class ViewChatMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final CodeDiscussionButtonsBinding buttonsBinding;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView editedText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecyclerView emojiList;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final LinearLayout replyContainer;

  @NonNull
  public final ImageView pinIcon;

  @NonNull
  public final ImageView replyAvatarImage;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final PostDraftButtonBinding draftButtonBinding;

  @NonNull
  public final FrameLayout threadContainer;

  @NonNull
  public final RecyclerView linkPreviewList;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ChatMessageTagsListView tagsList;

  @NonNull
  public final RecyclerView reactionsList;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final RecyclerView threadList;

  @NonNull
  public final RecyclerView mentionsList;

  public ViewChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameText, @NonNull AvatarView avatar,
      @NonNull CodeDiscussionButtonsBinding buttonsBinding, @NonNull FrameLayout contentContainer,
      @NonNull TextView editedText, @NonNull TextView statusText,
      @NonNull RecyclerView emojiList, @NonNull RecyclerView attachmentsList,
      @NonNull LinearLayout replyContainer, @NonNull ImageView pinIcon,
      @NonNull ImageView replyAvatarImage, @NonNull ProgressBar sendingProgress,
      @NonNull ProgressBar loadingProgress, @NonNull LinearLayout footerContainer,
      @NonNull PostDraftButtonBinding draftButtonBinding, @NonNull FrameLayout threadContainer,
      @NonNull RecyclerView linkPreviewList, @NonNull LinearLayout messageLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull View divider,
      @NonNull ChatMessageTagsListView tagsList, @NonNull RecyclerView reactionsList,
      @NonNull TextView timeText, @NonNull LinearLayout actionsContainer,
      @NonNull RecyclerView threadList, @NonNull RecyclerView mentionsList) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.avatar = avatar;
    this.buttonsBinding = buttonsBinding;
    this.contentContainer = contentContainer;
    this.editedText = editedText;
    this.statusText = statusText;
    this.emojiList = emojiList;
    this.attachmentsList = attachmentsList;
    this.replyContainer = replyContainer;
    this.pinIcon = pinIcon;
    this.replyAvatarImage = replyAvatarImage;
    this.sendingProgress = sendingProgress;
    this.loadingProgress = loadingProgress;
    this.footerContainer = footerContainer;
    this.draftButtonBinding = draftButtonBinding;
    this.threadContainer = threadContainer;
    this.linkPreviewList = linkPreviewList;
    this.messageLayout = messageLayout;
    this.bodyLayout = bodyLayout;
    this.divider = divider;
    this.tagsList = tagsList;
    this.reactionsList = reactionsList;
    this.timeText = timeText;
    this.actionsContainer = actionsContainer;
    this.threadList = threadList;
    this.mentionsList = mentionsList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Every required child must be found, checked in a fixed order. The id of the first missing view
   * becomes the exception message, so the order of checks decides which name is reported.
   */
  @NonNull
  public static ViewChatMessageBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that fails leaves its id in id and falls out of this block to the shared throw at
    // the end.
    missingId: {
      id = 2131296472;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText != null) {
        id = 2131296486;
        AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
          id = 2131296665;
          View buttonsView = ViewBindings.findChildViewById(rootView, id);
          // The buttons layout is an included layout. Its children are checked against buttonsId,
          // so a missing child there is reported by its own id rather than by id.
          if (buttonsView != null) {
            // Children of the included code discussion buttons layout are looked up in that layout
            int buttonsId = 2131296283;
            TextView buttonsLabel = ViewBindings.findChildViewById(buttonsView, buttonsId);
            if (buttonsLabel != null) {
              // The included root is cast to LinearLayout only after its first child is found, so
              // a root of another type fails with ClassCastException rather than a missing-view
              // message.
              LinearLayout buttonsLayout = (LinearLayout) buttonsView;
              buttonsId = 2131296682;
              ImageView buttonsIcon = ViewBindings.findChildViewById(buttonsView, buttonsId);
              if (buttonsIcon != null) {
                buttonsId = 2131297493;
                TextView firstButton = ViewBindings.findChildViewById(buttonsView, buttonsId);
                if (firstButton != null) {
                  buttonsId = 2131297500;
                  TextView secondButton = ViewBindings.findChildViewById(buttonsView, buttonsId);
                  if (secondButton != null) {
                    buttonsId = 2131297509;
                    TextView thirdButton = ViewBindings.findChildViewById(buttonsView, buttonsId);
                    if (thirdButton != null) {
                      CodeDiscussionButtonsBinding buttonsBinding = new CodeDiscussionButtonsBinding(buttonsLayout, buttonsLabel, buttonsIcon, firstButton, secondButton, thirdButton);
                      // From here on, lookups use id again, and a failure leaves this nested chain
                      // through break missingId.
                      id = 2131296769;
                      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
                      if (contentContainer != null) {
                        id = 2131296770;
                        // This view is checked for presence only and is not stored in the binding.
                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                          id = 2131296785;
                          TextView editedText = ViewBindings.findChildViewById(rootView, id);
                          if (editedText != null) {
                            id = 2131296877;
                            TextView statusText = ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                              id = 2131296935;
                              RecyclerView emojiList = ViewBindings.findChildViewById(rootView, id);
                              if (emojiList != null) {
                                id = 2131297018;
                                RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
                                if (attachmentsList != null) {
                                  id = 2131297032;
                                  LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
                                  if (replyContainer != null) {
                                    id = 2131297246;
                                    ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (pinIcon != null) {
                                      id = 2131297247;
                                      ImageView replyAvatarImage = ViewBindings.findChildViewById(rootView, id);
                                      if (replyAvatarImage != null) {
                                        id = 2131297248;
                                        ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
                                        if (sendingProgress != null) {
                                          id = 2131297249;
                                          ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
                                          if (loadingProgress != null) {
                                            id = 2131297332;
                                            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (footerContainer != null) {
                                              id = 2131297424;
                                              View draftButtonView = ViewBindings.findChildViewById(rootView, id);
                                              // The draft button layout has a single required
                                              // child, checked directly with an immediate throw
                                              // instead of falling through to the shared error
                                              // path.
                                              if (draftButtonView != null) {
                                                TextView draftButtonText = ViewBindings.findChildViewById(draftButtonView, 2131297423);
                                                if (draftButtonText == null) {
                                                  String missingDraftId = draftButtonView.getResources().getResourceName(2131297423);
                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingDraftId));
                                                }
                                                LinearLayout draftButtonLayout = (LinearLayout) draftButtonView;
                                                // The same LinearLayout is passed as both arguments
                                                // of PostDraftButtonBinding.
                                                PostDraftButtonBinding draftButtonBinding = new PostDraftButtonBinding(draftButtonLayout, draftButtonLayout, draftButtonText);
                                                id = 2131297441;
                                                // Checked for presence only; the view is not kept.
                                                if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                  id = 2131297452;
                                                  FrameLayout threadContainer = ViewBindings.findChildViewById(rootView, id);
                                                  if (threadContainer != null) {
                                                    id = 2131297482;
                                                    RecyclerView linkPreviewList = ViewBindings.findChildViewById(rootView, id);
                                                    if (linkPreviewList != null) {
                                                      // The root is cast here, so a root that is not a
                                                      // LinearLayout fails with ClassCastException even
                                                      // when all child ids exist.
                                                      LinearLayout messageRoot = (LinearLayout) rootView;
                                                      id = 2131297614;
                                                      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
                                                      if (bodyLayout != null) {
                                                        id = 2131297656;
                                                        // Checked for presence only; the view is not kept.
                                                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                                                          id = 2131297690;
                                                          // Checked for presence only; the view is not kept.
                                                          if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                            id = 2131297728;
                                                            View divider = ViewBindings.findChildViewById(rootView, id);
                                                            if (divider != null) {
                                                              id = 2131297745;
                                                              ChatMessageTagsListView tagsList = ViewBindings.findChildViewById(rootView, id);
                                                              if (tagsList != null) {
                                                                id = 2131297793;
                                                                RecyclerView reactionsList = ViewBindings.findChildViewById(rootView, id);
                                                                if (reactionsList != null) {
                                                                  id = 2131297803;
                                                                  TextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                                  if (timeText != null) {
                                                                    id = 2131297865;
                                                                    LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
                                                                    if (actionsContainer != null) {
                                                                      id = 2131297871;
                                                                      RecyclerView threadList = ViewBindings.findChildViewById(rootView, id);
                                                                      if (threadList != null) {
                                                                        id = 2131297892;
                                                                        RecyclerView mentionsList = ViewBindings.findChildViewById(rootView, id);
                                                                        if (mentionsList != null) {
                                                                          // messageRoot is passed both as rootView and as
                                                                          // messageLayout, so those two fields refer to the
                                                                          // same view.
                                                                          return new ViewChatMessageBinding(messageRoot, nameText, avatar, buttonsBinding, contentContainer, editedText, statusText, emojiList, attachmentsList, replyContainer, pinIcon, replyAvatarImage, sendingProgress, loadingProgress, footerContainer, draftButtonBinding, threadContainer, linkPreviewList, messageRoot, bodyLayout, divider, tagsList, reactionsList, timeText, actionsContainer, threadList, mentionsList);
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                      // Reached only when a lookup after the buttons block fails; it skips the
                      // buttons error and reports id instead.
                      break missingId;
                    }
                  }
                }
              }
            }
            // Reached only when a child inside the buttons layout is missing. The name is resolved
            // from buttonsView's resources using buttonsId.
            String missingButtonsId = buttonsView.getResources().getResourceName(buttonsId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingButtonsId));
          }
        }
      }
    }
    // getResourceName turns the numeric id into a readable resource name for the message; it can
    // itself throw if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
