/*
 * Builds the bottom-sheet menus shown for chat messages, such as the full per-message action list,
 * draft confirmation, issue tag lists and code-discussion state changes, and opens the emoji
 * pickers through navigation. Each menu is a list of MenuItem entries handed to
 * activity.createBottomSheetDialog, and each button pairs an ActionThread tag with the lambda to
 * run on click. The full message menu is built by a suspend function, because it waits for the
 * first issue-tag value. openMessageMenu therefore runs it in a coroutine bound to the message's
 * lifetime and then shows the sheet on the main context. Button visibility is decided once, at
 * build time, from the message's current permission flags and property values, the constructor's
 * canInteract flag and the workspace feature flags.
 */
package circlet.android.ui.chat.utils

import android.app.Activity

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.DiscussionState
import circlet.android.domain.chats.bookmarkMessageOnBg
import circlet.android.domain.workspace.UserSession
import runtime.Ui
import circlet.android.runtime.mainContext
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationMenu
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.common.navigation.internal.openMenu
import circlet.blogs.api.M2BlogItemPreview
import circlet.client.api.M2
import circlet.m2.M2MessageVm
import circlet.m2.ReactionsVM
import circlet.m2.channel.MessageDraft
import circlet.m2.getMessageUrl
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.TodoChannelItemTag
import circlet.platform.api.toDateTime

import com.jetbrains.space.R
import kotlin.coroutines.CoroutineContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchWithLifetime

import org.joda.time.DateTimeUtils

import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.reaction

/**
 * Implements MessageMenus for one chat screen. canInteract gates the edit, thread and quote
 * buttons, and a null actions makes createMessageMenu return no items at all.
 */
class MessageMenusImpl(
    internal val activity: Activity,
    private val fragment: Fragment,
    internal val navigation: Navigation,
    render: ChatMessagesTextRender,
    internal val userSession: UserSession,
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    internal val actions: MessageActions?,
    internal val chatViewHandlers: ChatViewHandlers,
    internal val draft: MutableProperty<MessageDraft?>,
    private val canInteract: Boolean
) : MessageMenus {

    /**
     * Shows a header, a divider and two buttons: one deletes the draft tag through DraftTagAction,
     * the other runs the caller's onConfirm to post the draft.
     */
    override fun showConfirmation(message: M2MessageVMBase, onConfirm: () -> Unit) {
        val menuItems = mutableListOf<MenuItem>().apply {
            add(MenuItem.Header(title = activity.resources.getString(R.string.chat_tag_draft)))
            add(MenuItem.Divider(stepped = false))
            add(
                MenuItem.Button(
                    icon = ContextCompat.getDrawable(activity, R.drawable.ic_delete)!!,
                    title = activity.resources.getString(R.string.chat_tag_draft_delete),
                    iconColorRes = R.color.crimson,
                    titleColorRes = R.color.crimson,
                    clickListener = ActionThread.BACKGROUND to {
                        // DraftTagAction gets this instance and the message, so it can reach the
                        // activity, session and draft state exposed as internal fields.
                        DraftTagAction(this@MessageMenusImpl, message)()
                    }
                )
            )
            add(
                MenuItem.Button(
                    icon = ContextCompat.getDrawable(activity, R.drawable.action_left_arrow)!!,
                    title = activity.resources.getString(R.string.draft_message_post_button),
                    clickListener = ActionThread.BACKGROUND to {
                        onConfirm()
                    }
                )
            )
        }
        activity.createBottomSheetDialog(menuItems)
    }

    /**
     * Shows one button per tag, with the tag title and its string id as subtitle; an empty tag
     * list gives an empty item list.
     */
    override fun showIssueTags(tags: List<ChatContract.IssueTag>) {
        val menuItems = mutableListOf<MenuItem>().apply {
            tags.forEach { tag ->
                add(
                    MenuItem.Button(
                        icon = ContextCompat.getDrawable(activity, R.drawable.ic_vcs_issue_24)!!,
                        title = tag.title,
                        subtitle = tag.stringId,
                        clickListener = ActionThread.UI to {
                            IssueTagAction(this@MessageMenusImpl, tag)()
                        }
                    )
                )
            }
        }
        activity.createBottomSheetDialog(menuItems)
    }

    /**
     * Uses the message's own lifetimeSource, so building and showing the menu is tied to that
     * message's lifetime.
     */
    override fun openMessageMenu(aMessage: AM2MessageVm, tags: ChatContract.Tags) {
        val lifetime = aMessage.message.lifetimeSource
        lifetime.launchWithLifetime(Ui) {
            // Suspends until createMessageMenu returns, which may include waiting for the first
            // issue-tag value of a channel message.
            val uiMessageActionsItems = createMessageMenu(aMessage, tags)
            // The sheet is a dialog: it is shown on Android's main thread
            lifetime.launch(mainContext) { activity.createBottomSheetDialog(uiMessageActionsItems) }
        }
    }

    /**
     * Shows the choices for moving a code discussion to another state; the chosen target state and
     * the message lifetime go to codeDiscussionButtonListener.
     */
    override fun showDiscussion(
        message: M2MessageVMBase,
        discussion: DiscussionState,
        codeDiscussionButtonListener: (DiscussionState, Lifetime) -> Unit
    ) {
        // Exhaustive over the five DiscussionState values, so adding a state forces a new header
        // string here.
        val headerTitle = when(discussion) {
            DiscussionState.Unresolved -> R.string.discuss_unresolve_options_header
            DiscussionState.Resolved -> R.string.discuss_resolve_options_header
            DiscussionState.SuggestedEdit -> R.string.discuss_suggested_edit_options_header
            DiscussionState.AcceptedEdit -> R.string.discuss_accepted_edit_options_header
            DiscussionState.RejectedEdit -> R.string.discuss_rejected_edit_options_header
        }
        val menuItems = mutableListOf<MenuItem>().apply {
            add(MenuItem.Header(title = activity.resources.getString(headerTitle)))
            add(MenuItem.Divider(stepped = false))
            // Maps the current state to its targets: SuggestedEdit offers AcceptedEdit or
            // RejectedEdit, Unresolved offers Resolved, and both Resolved and RejectedEdit offer
            // Unresolved. AcceptedEdit falls to the else branch and gets no state button, only the
            // header, divider and possibly the thread button.
            when(discussion) {
                DiscussionState.SuggestedEdit -> {
                    add(MenuItem.Button(
                        icon = ContextCompat.getDrawable(activity, R.drawable.ic_accept_edit)!!,
                        title = activity.resources.getString(R.string.code_snippet_accept_commit),
                        clickListener = ActionThread.BACKGROUND to {
                            // The listener is called with the target state, not the current one;
                            // e.g. tapping accept on a SuggestedEdit passes AcceptedEdit.
                            codeDiscussionButtonListener(
                                DiscussionState.AcceptedEdit,
                                message.lifetimeSource
                            )
                        }
                    ))
                    add(MenuItem.Button(
                        icon = ContextCompat.getDrawable(activity, R.drawable.ic_decline_edit)!!,
                        title = activity.resources.getString(R.string.code_snippet_reject),
                        iconColorRes = R.color.crimson,
                        titleColorRes = R.color.crimson,
                        clickListener = ActionThread.BACKGROUND to {
                            codeDiscussionButtonListener(
                                DiscussionState.RejectedEdit,
                                message.lifetimeSource
                            )
                        }
                    ))
                }
                DiscussionState.Unresolved -> {
                    add(MenuItem.Button(
                        icon = ContextCompat.getDrawable(activity, R.drawable.ic_accept_edit)!!,
                        title = activity.resources.getString(R.string.code_snippet_resolve),
                        clickListener = ActionThread.BACKGROUND to {
                            codeDiscussionButtonListener(
                                DiscussionState.Resolved,
                                message.lifetimeSource
                            )
                        }
                    ))
                }
                DiscussionState.Resolved -> {
                    add(MenuItem.Button(
                        icon = ContextCompat.getDrawable(activity, R.drawable.ic_color_correct_dark)!!,
                        title = activity.resources.getString(R.string.code_snippet_reopen),
                        clickListener = ActionThread.BACKGROUND to {
                            codeDiscussionButtonListener(
                                DiscussionState.Unresolved,
                                message.lifetimeSource
                            )
                        }
                    ))
                }
                DiscussionState.RejectedEdit -> {
                    add(MenuItem.Button(
                        icon = ContextCompat.getDrawable(activity, R.drawable.ic_undo)!!,
                        title = activity.resources.getString(R.string.code_snippet_undo),
                        clickListener = ActionThread.BACKGROUND to {
                            codeDiscussionButtonListener(
                                DiscussionState.Unresolved,
                                message.lifetimeSource
                            )
                        }
                    ))
                }
                else -> {}
            }
            // Added after the state buttons whatever the discussion state, but only for channel
            // messages whose canOpenThread is true at build time.
            if (message is M2MessageVm && message.canOpenThread.value == true) {
                add(MenuItem.Button(
                    icon = ContextCompat.getDrawable(activity, R.drawable.ic_thread_24)!!,
                    title = activity.resources.getString(R.string.chat_message_thread_info_no_replies),
                    clickListener = ActionThread.UI to {
                        OpenThreadAction(this@MessageMenusImpl, message)()
                    }
                ))
            }
        }
        if (menuItems.isNotEmpty()) activity.createBottomSheetDialog(menuItems)
    }

    /**
     * Opens the emoji selector for the message, passing the current reactions.
     */
    override fun addReaction(messageId: String, channelId: String, reactions: ReactionsVM) {
        navigation.openMenu(
            NavigationMenu.EmojiSelector(
                messageId,
                channelId,
                reactions
            ), fragment
        )
    }

    /**
     * Opens the reactions view for one emoji on the message rather than changing the reaction
     * directly.
     */
    override fun toggleReaction(messageId: String, channelId: String, reactions: ReactionsVM, emoji: String) {
        navigation.openMenu(
            NavigationMenu.EmojiReactions(
                messageId,
                channelId,
                reactions,
                emoji
            ), fragment
        )
    }

    /**
     * Does nothing; the passed items are never shown.
     */
    override fun showItems(message: M2MessageVMBase, items: ArrayList<MenuItem>) {
        //no-op
    }

    /**
     * Order of additions is the order shown in the sheet: delete, app action, poll, edit, thread,
     * subscription, react, to-do, bookmark, a divider, quote, copy, link, pin, unread, then for
     * channel messages a divider, create issue and issue tags.
     */
    internal suspend fun createMessageMenu(vm: AM2MessageVm, tags: ChatContract.Tags): List<MenuItem> {
        // The local actions shadows the nullable field; with no actions, no menu items are built.
        val actions = actions ?: return emptyList()
        val message: M2MessageVMBase = vm.message
        val uiActions = mutableListOf<MenuItem>()
        // The endpoint base URL is the server part used to build the message link.
        val currentServerUrl = userSession.endpoint.baseUrl
        // url is empty unless the message can be copied, is a channel message and getMessageUrl
        // returns non-null. An empty url hides both the to-do button and the copy-link button
        // below.
        val url = if (message.canCopy && message is M2MessageVm) message.getMessageUrl(currentServerUrl) ?: "" else ""

        // Message related entities
        // Delete message
        if (message.canDeleteAny) {
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(activity, R.drawable.ic_delete)!!,
                title = activity.getString(R.string.chat_menu_delete),
                iconColorRes = R.color.crimson,
                titleColorRes = R.color.crimson,
                clickListener = ActionThread.UI to {
                    actions.deleteMessage(activity, message)
                }
            )
        }

        // Apps buttons
        val appId = message.message.appId
        // Starts empty; the LazyButton is added right away and its content appears once
        // loadAppMenuAction returns.
        val itemProperty = PropertyImpl<MenuItem.LazyButton.Content?>(null)
        // This local shadows the constructor's lifetime field, so the app loader, lazy buttons,
        // reaction and bookmark call in this method are all bound to the message's lifetime.
        val lifetime = message.lifetimeSource
        if (appId != null) {
            lifetime.launch(Ui) {
                itemProperty.value = chatViewHandlers.loadAppMenuAction(appId)
            }
            uiActions += MenuItem.LazyButton(appId, lifetime, content = itemProperty.toAndroidUiProperty(lifetime))
        }

        // Poll related entities
        val pollVm = vm.pollVm
        if (pollVm != null) {
            val poll = pollVm.itemPoll.value
            // Shown only if the user has voted and the poll has not expired. A null expirationTime
            // makes the inner check false, so the button shows; an expiration in the past, e.g.
            // 1000 ms before now, hides it.
            if (poll.meVote && !(poll.expirationTime?.toDateTime()?.let { DateTimeUtils.currentTimeMillis() > it.millis } == true)) {
                uiActions += MenuItem.Button(
                    ContextCompat.getDrawable(activity, R.drawable.ic_accept_edit)!!,
                    title = activity.getString(R.string.polls_update_response),
                    clickListener = ActionThread.BACKGROUND to {
                        // The click handler starts a Ui coroutine on the message lifetime, since
                        // updatePollResponse is called from inside launch.
                        message.lifetimeSource.launch(Ui) {
                            actions.updatePollResponse(vm)
                        }
                    }
                )
            }
            val owner = poll.owner
            val me = poll.me
            // Editing a poll needs the poll owner to equal the current user and a channel message,
            // whose item id and channel id feed PollUpdate.
            if (owner == me && message is M2MessageVm) {
                uiActions += MenuItem.Button(
                    ContextCompat.getDrawable(activity, R.drawable.ic_edit)!!,
                    title = activity.getString(R.string.polls_edit_title),
                    clickListener = ActionThread.BACKGROUND to {
                        // channelId is null when the message has no channelVm; PollUpdate receives
                        // that null as is.
                        navigation.openMenu(
                            NavigationMenu.PollUpdate(
                                messageId = message.message.itemId,
                                channelId = message.channelVm?.channelId?.value,
                                pollVM = pollVm
                            ), fragment
                        )
                    }
                )
            }
        }

        // Edit message
        if (message.canEdit && canInteract) {
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(activity, R.drawable.ic_edit)!!,
                title = activity.getString(R.string.chat_menu_edit),
                clickListener = ActionThread.BACKGROUND to {
                    // Switches the chat input into editing mode for this message, carrying its
                    // lifetime, the activity and the workspace.
                    chatViewHandlers.changeInputMode(
                        ChatContract.InputMode.Editing(message.lifetimeSource, activity, message, userSession.workspace)
                    )
                }
            )
        }

        // Thread related entities
        // Start or open thread
        val canOpenThreadProperty = message.canOpenThread
        if (canOpenThreadProperty.value && canInteract && message is M2MessageVm) {
            uiActions += MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_thread_24)!!,
                title = if (message.threadPreview == null) activity.getString(R.string.start_thread) else activity.getString(
                    R.string.open_thread
                ),
                clickListener = ActionThread.BACKGROUND to {
                    OpenThreadAction(this@MessageMenusImpl, message)()
                }
            )
        }
        // Subscribe/Unsubscribe for thread
        if (canOpenThreadProperty.value && canInteract && message is M2MessageVm) {
            val threadSubscriptionProperty = PropertyImpl<MenuItem.LazyButton.Content?>(null)
            // The empty property is handed to MessageMenusImplCreateMessageMenuEffect, run as a
            // reaction on the message lifetime, which is what can fill the subscription button's
            // content later.
            reaction(lifetime, MessageMenusImplCreateMessageMenuEffect(message, threadSubscriptionProperty, this))
            uiActions += MenuItem.LazyButton(
                "threadSubscription",
                lifetime,
                content = threadSubscriptionProperty.toAndroidUiProperty(lifetime)
            )
        }

        // React
        if (message.hasReactions && message.message.details !is M2BlogItemPreview && message is M2MessageVm) {
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(activity, R.drawable.ic_add_reaction)?.apply {
                    // The drawable is tinted before use; the trailing !! still fails if the
                    // drawable resource cannot be loaded.
                    setTint(ContextCompat.getColor(activity, R.color.successContainerText))
                }!!,
                title = activity.getString(R.string.chat_menu_add_reaction),
                clickListener = ActionThread.BACKGROUND to {
                    AddReactionAction(message, this@MessageMenusImpl)()
                }
            )
        }

        // To-do
        if (url.isNotBlank()) {
            // The first to-do tag found decides the mode: with one the button marks the item done,
            // without one it adds it to the to-do list.
            val todo = message.tags.firstOrNull { it is TodoChannelItemTag }
            val isTodo = todo != null
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(
                    activity,
                    if(isTodo) R.drawable.ic_todo_24 else R.drawable.ic_add_todo_24
                )!!,
                title = if (isTodo) activity.getString(R.string.mark_as_done) else activity.getString(R.string.chat_menu_add_to_todo),
                clickListener = ActionThread.BACKGROUND to {
                    // isTodo was captured when the menu was built, so the click acts on the state
                    // seen at that moment.
                    if (isTodo) actions.removeFromTodo(vm) else actions.addToTodo(vm)
                }
            )
        }

        // Save message (bookmark), when the server has channel bookmarks
        if (userSession.workspace.apiVersions.isFeatureEnabled(M2.Flags.ChannelBookmarks)) {
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(activity, R.drawable.ic_bookmark_empty_outline)!!,
                title = activity.getString(R.string.chat_menu_save_message),
                clickListener = ActionThread.BACKGROUND to {
                    // Bookmarks using the message lifetime and the coroutine context passed to
                    // this class.
                    message.bookmarkMessageOnBg(lifetime, coroutineContext)
                }
            )
        }
        // This divider is always added, even when no button precedes it, and separates the message
        // actions from the copy and pin group.
        uiActions += MenuItem.Divider(stepped = true)

        // Copy as quote
        if (message.canQuote.value && canInteract) {
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(activity, R.drawable.ic_quote_24)!!,
                title = activity.getString(R.string.chat_menu_quote),
                clickListener = ActionThread.BACKGROUND to {
                    // ReplyAction gets the message and this instance to build the quote.
                    ReplyAction(message, this@MessageMenusImpl)()
                }
            )
        }

        // Copy text
        uiActions += MenuItem.Button(
            ContextCompat.getDrawable(activity, R.drawable.ic_copy_24)!!,
            title = activity.getString(R.string.chat_menu_copy_text),
            clickListener = ActionThread.BACKGROUND to {
                // Copy text has no permission check and is present for every message.
                CopyTextAction(this@MessageMenusImpl, message)()
            }
        )

        // Copy message link
        if (url.isNotBlank()) {
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(activity, R.drawable.ic_link_24)!!,
                title = activity.getString(R.string.chat_menu_copy_link),
                clickListener = ActionThread.BACKGROUND to {
                    // Copies the url computed at the top, which is non-blank here.
                    CopyLinkAction(this@MessageMenusImpl, url)()
                }
            )
        }

        // Pin message
        val canPinProperty: Boolean = message.canPin.value
        // Pinning needs both the message's canPin value and a non-null messagePinModification on
        // the actions.
        if (canPinProperty && actions.messagePinModification != null) {
            val isPinned = message.message.pinned
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(
                    activity,
                    if (isPinned) R.drawable.ic_unpin_24 else R.drawable.ic_pin_24
                )!!,
                title = if (isPinned) activity.getString(R.string.unpin_message) else activity.getString(R.string.chat_menu_pin_message),
                clickListener = ActionThread.BACKGROUND to {
                    // Passes the inverse of the current pinned flag, so the same button pins an
                    // unpinned message and unpins a pinned one.
                    actions.pinMessage(message, !isPinned)
                }
            )
        }

        // Mark as unread
        val canPinAsDiscussion = message.canPinFlag
        // Mark as unread is offered only for channel messages whose canPinFlag is false.
        if (!canPinAsDiscussion && message is M2MessageVm) {
            uiActions += MenuItem.Button(
                ContextCompat.getDrawable(activity, R.drawable.ic_mark_unread_24)!!,
                title = activity.getString(R.string.chat_menu_mark_unread),
                clickListener = ActionThread.BACKGROUND to {
                    actions.markUnread(message)
                }
            )
        }

        // Issue related entities are only available for channel messages
        if (message !is M2MessageVm) {
            // Non-channel messages therefore never get the second divider, the create-issue button
            // or issue tag buttons.
            return uiActions
        }

        uiActions += MenuItem.Divider(stepped = true)

        // Create issue
        uiActions += MenuItem.Button(
            ContextCompat.getDrawable(activity, R.drawable.ic_add_issue)!!,
            title = activity.getString(R.string.create_issue_title),
            clickListener = ActionThread.BACKGROUND to {
                // Opens issue creation with the message itself as input.
                navigation.openScreen(NavigationScreen.IssueCreation(message))
            }
        )

        // Issues tags
        val tagsForCurrentMessage = tags.issues.awaitFirst(vm.message.lifetimeSource)
        // A null or empty tag list adds no tag buttons, leaving create issue as the last item.
        if (!tagsForCurrentMessage.isNullOrEmpty()) {
            tagsForCurrentMessage.forEach { tag ->
                uiActions += MenuItem.Button(
                    icon = ContextCompat.getDrawable(activity, R.drawable.ic_vcs_issue_24)!!,
                    title = tag.title,
                    subtitle = tag.stringId,
                    clickListener = ActionThread.UI to {
                        // Each tag button opens its issue through IssueTagAction, the same action
                        // used by showIssueTags.
                        IssueTagAction(this@MessageMenusImpl, tag)()
                    }
                )
            }
        }

        // Returns the full list for channel messages, which openMessageMenu then shows on the main
        // context.
        return uiActions
    }
}
