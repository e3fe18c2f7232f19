/*
 * Binds one chat message row. bind walks the inflated row by resource id through a fixed sequence
 * of children, builds nested bindings for two included layouts (the code discussion buttons and
 * the post-draft button) from their own children, and passes everything to the constructor.
 * Several fields are alias names that the constructor fills with the same view reference, so a
 * change made through either name affects one view. The lookup order decides which id a failure
 * reports, and the row root must be a LinearLayout because it is cast and reused as messageLayout.
 * Every failed lookup ends in a NullPointerException that names the missing id.
 */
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
import com.jetbrains.space.R;

/**
 * Instances come only from bind over a row that is already inflated; there is no inflate method,
 * so the caller owns inflating the row and attaching the root.
 */
public final class ViewChatMessageBinding implements ViewBinding {
  /**
   * bind also passes this view as messageLayout, so both fields hold the row root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AvatarView avatar;

  /**
   * Nested binding that bind builds from the included layout's root and its five children, rather
   * than finding it as a single view.
   */
  @NonNull
  public final CodeDiscussionButtonsBinding codeDiscussionButtons;

  @NonNull
  public final FrameLayout customContent;

  @NonNull
  public final TextView editedMarker;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  /**
   * The same view as {@link #imagesRecyclerView}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView attachmentsList;

  /**
   * A separate child found by id, distinct from both the root and messageLayout.
   */
  @NonNull
  public final LinearLayout innerRoot;

  @NonNull
  public final ImageView messageStatusFailedDefault;

  @NonNull
  public final ImageView messageStatusFailedSubsequent;

  @NonNull
  public final ProgressBar messageStatusProgressDefault;

  @NonNull
  public final ProgressBar messageStatusProgressSubsequent;

  @NonNull
  public final LinearLayout newMessagesLabel;

  /**
   * Nested binding whose root is the included layout; bind needs exactly one child inside it to
   * build this.
   */
  @NonNull
  public final PostDraftButtonBinding postDraftButton;

  @NonNull
  public final FrameLayout projectedMessageContent;

  @NonNull
  public final RecyclerView linkPreviewList;

  /**
   * The same view as {@link #linkPreviewList}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView threadInfoRecyclerView;

  /**
   * bind fills this with the row root itself, so messageLayout and rootView are one view.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ConstraintLayout senderContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ChatMessageTagsListView tagsList;

  @NonNull
  public final RecyclerView unfurlsRecyclerView;

  /**
   * Also exposed as dayBoundaryLabel, so setting text through either name changes this one
   * TextView.
   */
  @NonNull
  public final TextView timeText;

  /**
   * The same view as {@link #timeText}; some callers read it under this name.
   */
  @NonNull
  public final TextView dayBoundaryLabel;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final RecyclerView threadList;

  /**
   * The same view as {@link #threadList}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView reactionsList;

  /**
   * The same view as {@link #threadList}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView reactionsRecyclerView;

  @NonNull
  public final RecyclerView videosRecyclerView;

  /**
   * The same view as {@link #videosRecyclerView}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView mentionsList;

  @NonNull
  public final LinearLayout replyContainer;

  /**
   * Takes one argument per distinct view and copies some of them into six extra alias fields, so
   * 28 parameters fill 34 fields; the argument order must match the order in which bind passes
   * them.
   */
  public ViewChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nameText, @NonNull AvatarView avatar,
      @NonNull CodeDiscussionButtonsBinding codeDiscussionButtons, @NonNull FrameLayout customContent,
      @NonNull TextView editedMarker, @NonNull TextView statusText,
      @NonNull RecyclerView filesRecyclerView, @NonNull RecyclerView imagesRecyclerView,
      @NonNull LinearLayout innerRoot, @NonNull ImageView messageStatusFailedDefault,
      @NonNull ImageView messageStatusFailedSubsequent, @NonNull ProgressBar messageStatusProgressDefault,
      @NonNull ProgressBar messageStatusProgressSubsequent, @NonNull LinearLayout newMessagesLabel,
      @NonNull PostDraftButtonBinding postDraftButton, @NonNull FrameLayout projectedMessageContent,
      @NonNull RecyclerView linkPreviewList, @NonNull LinearLayout messageLayout,
      @NonNull ConstraintLayout senderContainer, @NonNull View divider,
      @NonNull ChatMessageTagsListView tagsList, @NonNull RecyclerView unfurlsRecyclerView,
      @NonNull TextView timeText, @NonNull LinearLayout actionsContainer,
      @NonNull RecyclerView threadList, @NonNull RecyclerView videosRecyclerView,
      @NonNull LinearLayout replyContainer) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.avatar = avatar;
    this.codeDiscussionButtons = codeDiscussionButtons;
    this.customContent = customContent;
    this.editedMarker = editedMarker;
    this.statusText = statusText;
    this.filesRecyclerView = filesRecyclerView;
    this.imagesRecyclerView = imagesRecyclerView;
    this.attachmentsList = imagesRecyclerView;
    this.innerRoot = innerRoot;
    this.messageStatusFailedDefault = messageStatusFailedDefault;
    this.messageStatusFailedSubsequent = messageStatusFailedSubsequent;
    this.messageStatusProgressDefault = messageStatusProgressDefault;
    this.messageStatusProgressSubsequent = messageStatusProgressSubsequent;
    this.newMessagesLabel = newMessagesLabel;
    this.postDraftButton = postDraftButton;
    this.projectedMessageContent = projectedMessageContent;
    this.linkPreviewList = linkPreviewList;
    this.threadInfoRecyclerView = linkPreviewList;
    this.messageLayout = messageLayout;
    this.senderContainer = senderContainer;
    this.divider = divider;
    this.tagsList = tagsList;
    this.unfurlsRecyclerView = unfurlsRecyclerView;
    this.timeText = timeText;
    this.dayBoundaryLabel = timeText;
    this.actionsContainer = actionsContainer;
    this.threadList = threadList;
    // Changes to the adapter or layout through any of these three names act on the same
    // RecyclerView.
    this.reactionsList = threadList;
    this.reactionsRecyclerView = threadList;
    this.videosRecyclerView = videosRecyclerView;
    this.mentionsList = videosRecyclerView;
    this.replyContainer = replyContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Checks children in a fixed order and returns only after every required view is found; the
   * first null stops the walk. Children of the two included layouts are searched under the
   * included view, not under the row root.
   */
  @NonNull
  public static ViewChatMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the current root-level lookup; when a lookup returns null, control falls
    // through to the final throw with this value. For example, a missing editedMarker leaves
    // 2131296785 here, and the message names that resource.
    int id;
    missingId: {
      id = 2131296472;
      // This is the first check, so a row without this child fails before anything else is
      // examined.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText != null) {
        id = 2131296486;
        AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
          id = 2131296665;
          // The included buttons layout is fetched as a plain View; its children are then looked
          // up under it, and it is cast to LinearLayout once its first child is found.
          View buttonsView = ViewBindings.findChildViewById(rootView, id);
          if (buttonsView != null) {
            // Children of the included code discussion buttons layout are looked up in that layout
            int buttonsId = 2131296283;
            TextView buttonsLabel = ViewBindings.findChildViewById(buttonsView, buttonsId);
            if (buttonsLabel != null) {
              // The included root must be a LinearLayout; any other type throws ClassCastException
              // here instead of the missing-view exception.
              LinearLayout buttonsLayout = (LinearLayout) buttonsView;
              buttonsId = 2131296682;
              ImageView buttonsIcon = ViewBindings.findChildViewById(buttonsView, buttonsId);
              if (buttonsIcon != null) {
                buttonsId = 2131297493;
                // The three TextViews are looked up in a fixed order, and the first one missing
                // decides the value of buttonsId.
                TextView firstButton = ViewBindings.findChildViewById(buttonsView, buttonsId);
                if (firstButton != null) {
                  buttonsId = 2131297500;
                  TextView secondButton = ViewBindings.findChildViewById(buttonsView, buttonsId);
                  if (secondButton != null) {
                    buttonsId = 2131297509;
                    TextView thirdButton = ViewBindings.findChildViewById(buttonsView, buttonsId);
                    if (thirdButton != null) {
                      // Built as soon as all five children exist and before the remaining
                      // root-level lookups, so a later failure discards it.
                      CodeDiscussionButtonsBinding codeDiscussionButtons = new CodeDiscussionButtonsBinding(buttonsLayout, buttonsLabel, buttonsIcon, firstButton, secondButton, thirdButton);
                      // From here on, lookups are back at the root level: a null result leaves id
                      // set and exits through the break after the nesting.
                      id = 2131296769;
                      FrameLayout customContent = ViewBindings.findChildViewById(rootView, id);
                      if (customContent != null) {
                        id = 2131296770;
                        // This child must exist or bind throws, but it is not stored in any field.
                        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                          id = 2131296785;
                          TextView editedMarker = ViewBindings.findChildViewById(rootView, id);
                          if (editedMarker != null) {
                            id = 2131296877;
                            TextView statusText = ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                              id = 2131296935;
                              // The RecyclerView children checked here and further on (files,
                              // images, link preview, unfurls, thread, videos) are each required
                              // for bind to succeed.
                              RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
                              if (filesRecyclerView != null) {
                                id = 2131297018;
                                RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (imagesRecyclerView != null) {
                                  id = 2131297032;
                                  LinearLayout innerRoot = ViewBindings.findChildViewById(rootView, id);
                                  if (innerRoot != null) {
                                    id = 2131297246;
                                    // The failed-status images and progress bars come in default
                                    // and subsequent pairs, and each of the four is required.
                                    ImageView messageStatusFailedDefault = ViewBindings.findChildViewById(rootView, id);
                                    if (messageStatusFailedDefault != null) {
                                      id = 2131297247;
                                      ImageView messageStatusFailedSubsequent = ViewBindings.findChildViewById(rootView, id);
                                      if (messageStatusFailedSubsequent != null) {
                                        id = 2131297248;
                                        ProgressBar messageStatusProgressDefault = ViewBindings.findChildViewById(rootView, id);
                                        if (messageStatusProgressDefault != null) {
                                          id = 2131297249;
                                          ProgressBar messageStatusProgressSubsequent = ViewBindings.findChildViewById(rootView, id);
                                          if (messageStatusProgressSubsequent != null) {
                                            id = 2131297332;
                                            LinearLayout newMessagesLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (newMessagesLabel != null) {
                                              id = 2131297424;
                                              // Fetched as a plain View because it is an included
                                              // layout; its child is checked next, and then it is
                                              // cast to LinearLayout.
                                              View draftButtonView = ViewBindings.findChildViewById(rootView, id);
                                              if (draftButtonView != null) {
                                                // A missing text view inside the draft button throws
                                                // right here, with its id resolved through
                                                // draftButtonView's resources, rather than breaking
                                                // out to the shared throw.
                                                TextView draftButtonText = ViewBindings.findChildViewById(draftButtonView, 2131297423);
                                                if (draftButtonText == null) {
                                                  String missingDraftId = draftButtonView.getResources().getResourceName(2131297423);
                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingDraftId));
                                                }
                                                // The included root must be a LinearLayout, or this
                                                // cast throws ClassCastException.
                                                LinearLayout draftButtonLayout = (LinearLayout) draftButtonView;
                                                // The included root is passed as both of the first
                                                // two arguments, so the nested binding receives one
                                                // view for two slots.
                                                PostDraftButtonBinding postDraftButton = new PostDraftButtonBinding(draftButtonLayout, draftButtonLayout, draftButtonText);
                                                id = 2131297441;
                                                // Presence-only check: the view must exist but is
                                                // not kept.
                                                if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                  id = 2131297452;
                                                  FrameLayout projectedMessageContent = ViewBindings.findChildViewById(rootView, id);
                                                  if (projectedMessageContent != null) {
                                                    id = 2131297482;
                                                    RecyclerView linkPreviewList = ViewBindings.findChildViewById(rootView, id);
                                                    if (linkPreviewList != null) {
                                                      // The row root is cast here and later passed as both
                                                      // rootView and messageLayout; a root of any other
                                                      // type throws ClassCastException.
                                                      LinearLayout messageRoot = (LinearLayout) rootView;
                                                      id = 2131297614;
                                                      ConstraintLayout senderContainer = ViewBindings.findChildViewById(rootView, id);
                                                      if (senderContainer != null) {
                                                        id = 2131297656;
                                                        // Presence-only check: the view must exist but is
                                                        // not kept.
                                                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                                                          id = 2131297690;
                                                          // Presence-only check: the view must exist but is
                                                          // not kept.
                                                          if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                            id = 2131297728;
                                                            View divider = ViewBindings.findChildViewById(rootView, id);
                                                            if (divider != null) {
                                                              id = 2131297745;
                                                              ChatMessageTagsListView tagsList = ViewBindings.findChildViewById(rootView, id);
                                                              if (tagsList != null) {
                                                                id = 2131297793;
                                                                RecyclerView unfurlsRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                                                if (unfurlsRecyclerView != null) {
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
                                                                        RecyclerView videosRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (videosRecyclerView != null) {
                                                                          // This is the last required child; reaching the
                                                                          // return below means every root-level lookup and
                                                                          // both nested bindings succeeded.
                                                                          id = R.id.replyContainer;
                                                                          LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
                                                                          if (replyContainer != null) {
                                                                            return new ViewChatMessageBinding(messageRoot, nameText, avatar, codeDiscussionButtons, customContent, editedMarker, statusText, filesRecyclerView, imagesRecyclerView, innerRoot, messageStatusFailedDefault, messageStatusFailedSubsequent, messageStatusProgressDefault, messageStatusProgressSubsequent, newMessagesLabel, postDraftButton, projectedMessageContent, linkPreviewList, messageRoot, senderContainer, divider, tagsList, unfurlsRecyclerView, timeText, actionsContainer, threadList, videosRecyclerView, replyContainer);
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
                      }
                      // Reached when any root-level lookup after the buttons binding returns null;
                      // id still holds that lookup's id, so the shared throw at the end reports
                      // it.
                      break missingId;
                    }
                  }
                }
              }
            }
            // Reached when a child of the included buttons layout is missing. buttonsId names that
            // child and is resolved through buttonsView, so the message gives the inner id, not
            // the id of the include.
            String missingButtonsId = buttonsView.getResources().getResourceName(buttonsId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingButtonsId));
          }
        }
      }
    }
    // Shared failure path for root-level lookups: id holds the last id tried, and the message is
    // that id's resource name. If the id is not a known resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
