/*
 * Builds a FatChatMessageActionsListener as an anonymous object that turns chat-message
 * interactions into navigation, menus, file downloads and workspace API calls. Each callback
 * closes over the arguments of createActionsListener, and coroutine work is started with
 * launchWithLifetime on the given lifetime and context. UI work started from those coroutines,
 * such as menus and dialogs, is moved back with runOnMainThread or mainContext. The longest path,
 * onDelete, looks at the message kind and content. Sendable messages get a failed-status menu,
 * blog items open the blog, and approvable absences get a confirmation dialog; every other message
 * opens the chat or a thread.
 */
package circlet.android.ui.chat.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import circlet.absences.AbsencePermissionVm
import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.domain.Metrics
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.domain.chats.DiscussionState
import circlet.android.domain.chats.getImageAttachments
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.mainContext
import circlet.android.runtime.ImageDownloader
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.attachments.getVideoTitle
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationMenu
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.common.navigation.internal.openMenu
import circlet.android.ui.imageGallery.GalleryImage
import circlet.android.ui.mr.changes.MergeRequestChangesContract
import circlet.android.ui.mr.codeReviewShell.CodeReviewPageAdapter
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellFragment
import circlet.blogs.api.M2BlogItemContent
import circlet.blogs.api.M2BlogItemPreview
import circlet.client.api.AbsenceRecord
import circlet.client.api.ContactInfoContext
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.M2AbsenceItemContent
import circlet.client.api.M2AbsenceItemDeletedContent
import circlet.client.api.M2AbsenceItemUpdatedContent
import circlet.client.api.PublishMessage
import circlet.client.api.VideoAttachment
import circlet.client.api.code.normalizeFilePath
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.impl.toAbsence
import circlet.code.api.CodeDiscussionAnchor
import circlet.m2.M2MessageVm
import circlet.m2.PollVM
import circlet.m2.channel.M2MessageListVm
import circlet.m2.message.M2MessageVMBase
import circlet.m2.ui.ChannelItemAuthor
import circlet.m2.ui.channelItemAuthor
import circlet.platform.api.formatDate
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.reactive.CellTracker

/**
 * Has no state of its own; its only member is the factory in the companion object.
 */
class ActionsListenerUtils {

    companion object {

        /**
         * Each call returns a new listener object. isDetails and openThread are read only by
         * onDelete, and they decide whether it opens the chat at the message, opens its thread, or
         * does nothing.
         */
        fun createActionsListener(
            activity: Activity,
            fragment: Fragment,
            session: UserSession,
            downloader: ImageDownloader,
            handlers: ChatViewHandlers,
            menus: MessageMenus,
            navigation: Navigation,
            context: CoroutineContext,
            isDetails: (M2MessageVMBase) -> Boolean,
            lifetime: Lifetime,
            openThread: Boolean
        ): FatChatMessageActionsListener = object : FatChatMessageActionsListener {
            override fun onTextClicked(message: M2MessageVMBase, link: String) {
                // Opens the link through navigation; the message argument is not used.
                navigation.openUrl(link)
            }

            override fun onUrlOpened(profileId: String) {
                // Treats the string as a profile id and opens that profile screen.
                navigation.openScreen(NavigationScreen.ProfileById(profileId))
            }

            override fun onLinkClicked(id: String) {
                // Approves the absence with this id, passing true as the approval flag, in a
                // coroutine bound to lifetime; the call's result is not used here.
                launchWithLifetime(lifetime, context) {
                    session.workspace.client.api.toAbsence().approveAbsence(id, true)
                }
            }

            override fun onMentionClicked(id: String) {
                // Deletes the absence with this id in a coroutine bound to lifetime.
                launchWithLifetime(lifetime, context) {
                    session.workspace.client.api.toAbsence().deleteAbsenceById(id)
                }
            }

            // The checks run in a fixed order, and each earlier match returns from the coroutine:
            // sendable message, then blog content, then an approvable absence, then chat or thread
            // navigation. Message types other than M2MessageVm do nothing.
            override fun onDelete(message: M2MessageVMBase) {
                launchWithLifetime(lifetime, context) {
                    val base = message
                    when (base) {
                        is M2MessageVm -> {
                            // A still-sendable message gets the FAILED status menu and nothing
                            // else. The status is tied to the workspace lifetime, not the
                            // listener's lifetime, and showMenu is posted to the main thread
                            // because this code runs on context.
                            if (base.isSendable) {
                                val status = ChatContract.MessageStatus.FAILED(session.workspace.lifetime, base)
                                runOnMainThread {
                                    status.showMenu(activity)
                                }
                                return@launchWithLifetime
                            }

                            // Only blog and absence content get special handling; any other
                            // content falls through to the navigation at the end.
                            val content = base.message.details
                            when (content) {
                                is M2BlogItemContent -> {
                                    // resolveOrThrow resolves the article reference, and an
                                    // unresolvable one ends the coroutine. The blog opens only for
                                    // an unpinned article, but the handler returns in both cases.
                                    if (!resolveOrThrow(content.article).isPinned) {
                                        navigation.openScreen(NavigationScreen.BlogById(blogId = content.article.id))
                                    }
                                    return@launchWithLifetime
                                }
                                is M2BlogItemPreview -> {
                                    // Blog previews follow the same rule as full blog items.
                                    if (!resolveOrThrow(content.article).isPinned) {
                                        navigation.openScreen(NavigationScreen.BlogById(blogId = content.article.id))
                                    }
                                    return@launchWithLifetime
                                }

                                is M2AbsenceItemContent,
                                is M2AbsenceItemUpdatedContent,
                                is M2AbsenceItemDeletedContent -> {
                                    // All three absence kinds carry an absence reference, and the
                                    // inner when picks it. The cast in the else branch holds
                                    // because the outer branch admits only these three types.
                                    val record: AbsenceRecord = resolveOrThrow(
                                        when (content) {
                                            is M2AbsenceItemContent -> content.absence
                                            is M2AbsenceItemUpdatedContent -> content.absence
                                            else -> (content as M2AbsenceItemDeletedContent).absence
                                        }
                                    )
                                    // The factory is used only for its workspace, both to build
                                    // the permission view model and for the later API calls.
                                    val factory = AbsencePermissionVmFactory(session.workspace)
                                    val absencePermissionVm = AbsencePermissionVm(
                                        factory.workspace,
                                        record
                                    )

                                    // canApprove is read once through the untrackable tracker, so
                                    // this is a one-time value taken when the message is clicked.
                                    val canUpdate =
                                        absencePermissionVm.canApprove.invoke(CellTracker.untrackable)

                                    // The dialog appears only when the user can approve, nobody
                                    // else has approved, and approval is required. In any other
                                    // case control falls through to the chat or thread navigation
                                    // below, so clicking an absence then behaves like clicking any
                                    // other message.
                                    if (canUpdate &&
                                        !absencePermissionVm.approvedByOther && absencePermissionVm.requiresApproval
                                    ) {

                                        // The message text is filled in with the absence
                                        // description, the member's display name, and the since
                                        // and till dates, all formatted before the dialog is
                                        // shown.
                                        val confirmMsg =
                                            activity.getString(
                                                R.string.chat_absence_confirm_message,
                                                record.description,
                                                resolveOrThrow(record.member).getDisplayNameForLanguage(null),
                                                record.since.formatDate(),
                                                record.till.formatDate()
                                            )
                                        // The dialog is shown on mainContext because the
                                        // surrounding coroutine runs on context.
                                        launchWithLifetime(lifetime, mainContext) {
                                            // An already approved absence gets a remove-approval
                                            // dialog that withdraws the approval; an unapproved
                                            // one gets an approve dialog.
                                            if (absencePermissionVm.approved) {
                                                handlers.onShowConfirmation(
                                                    activity.getString(R.string.chat_absence_confirm_remove_approve),

                                                    confirmMsg
                                                ) {
                                                    // The API call runs only after the user confirms,
                                                    // and it switches back to context for the network
                                                    // work. Passing false withdraws the approval.
                                                    launchWithLifetime(
                                                        lifetime,
                                                        context
                                                    ) {
                                                        factory.workspace.client.api.toAbsence()
                                                            .approveAbsence(record.id, false)
                                                    }
                                                }
                                            } else {
                                                handlers.onShowConfirmation(
                                                    activity.getString(R.string.chat_absence_confirm_approve),
                                                    confirmMsg
                                                ) {
                                                    // Passing true approves the absence; as with
                                                    // removal, nothing is sent unless the dialog is
                                                    // confirmed.
                                                    launchWithLifetime(
                                                        lifetime,
                                                        context
                                                    ) {
                                                        factory.workspace.client.api.toAbsence()
                                                            .approveAbsence(record.id, true)
                                                    }
                                                }
                                            }
                                        }
                                        // Returning here keeps the chat or thread navigation from
                                        // also running after the dialog is shown.
                                        return@launchWithLifetime
                                    }
                                }
                            }

                            val details = isDetails(base)

                            // A null channel value is taken to mean the channel has not loaded
                            // yet.
                            val isLoading = base.channelVm.channel.value == null
                            val canHaveThread = base.channelVm.canHaveThreads.value
                            // When openThread is false, the chat always opens positioned at this
                            // message. Otherwise a thread opens only if the message is not in a
                            // details view, the channel has loaded, threads are allowed, and the
                            // message is not pending. For example, a pending message with
                            // openThread true opens nothing.
                            if (!openThread) {
                                NavigationScreen.Chat(
                                    chatId = base.channelVm.key.value,
                                    messageId = base.message.itemId,
                                    null
                                ).let { navigation.openScreen(it) }
                            } else if (!details && !isLoading && canHaveThread && !base.message.isPending) {
                                NavigationScreen.Thread(base).let { navigation.openScreen(it) }
                            }
                        }
                    }
                }
            }

            override fun onEdit(message: M2MessageVMBase) {
                NavigationScreen.Todo().let { navigation.openScreen(it) }
            }

            override fun onReply(message: M2MessageVMBase) {
                // The add-reaction menu opens only when the channel id is known. The metric on the
                // next line is reported even when the menu did not open.
                message.channelVm?.channelId?.value?.let {
                    menus.addReaction(
                        messageId = message.message.itemId,
                        channelId = it,
                        reactions = message.reactionsVm.value
                    )
                }
                Metrics.reportAddNewReaction(session)
            }

            override fun onPollClosed(message: M2MessageVMBase, vm: PollVM?) {
                // Opens the PollResults menu inside the given fragment; channelId is null when the
                // message has no channel view model.
                openMenu(
                    navigation, NavigationMenu.PollResults(
                        messageId = message.message.itemId,
                        channelId = message.channelVm?.channelId?.value,
                        pollVM = vm
                    ), fragment
                )
            }

            override fun onFileClicked(
                message: M2MessageVMBase,
                file: FileAttachment,
                onDownloadProgress: (Int, Long) -> Unit
            ) {
                // Downloads the attachment under its own filename and forwards progress updates to
                // the caller's callback.
                downloader.download(file.id, file.filename, onDownloadProgress)
            }

            override fun onPollVoted(message: M2MessageVMBase, vm: PollVM?, preselectedItems: List<Int>) {
                // Opens the PollAddOption menu and passes along the items already selected by the
                // caller.
                openMenu(
                    navigation, NavigationMenu.PollAddOption(
                        messageId = message.message.itemId,
                        channelId = message.channelVm?.channelId?.value,
                        vm,
                        preselectedItems
                    ), fragment
                )
            }

            override fun onReactionAdded(message: M2MessageVMBase, reaction: ReactionViewModel) {
                // Toggles the given emoji through the menus helper with the message's current
                // reactions; without a channel id nothing happens.
                message.channelVm?.channelId?.value?.let {
                    menus.toggleReaction(
                        messageId = message.message.itemId,
                        channelId = it,
                        reactions = message.reactionsVm.value,
                        emoji = reaction.emoji
                    )
                }
            }

            override fun onReactionRemoved(message: M2MessageVMBase, reaction: ReactionViewModel) {
                // Sends the emoji through the message's reactions view model. The metric below is
                // reported at once, before the send has finished.
                launchWithLifetime(lifetime, context) {
                    message.reactionsVm.value.sendReaction(reaction.emoji)
                }
                Metrics.reportReactionButton(session)
            }

            override fun onThreadOpened(message: M2MessageVMBase) {
                // Nothing happens when the message has no channel view model. Otherwise a
                // PublishMessage modification for this message id is queued on the channel's
                // message list.
                message.channelVm?.let { c ->
                    val messageId = message.message.itemId
                    // The permission check runs before the modification is queued.
                    c.permissions.checkSendMessages()
                    c.messageListVm.value.enqueueModification(
                        PublishMessage(messageId),
                        true
                    )
                }
            }

            override fun onImageClicked(message: M2MessageVMBase, image: ImageAttachment) {
                // name of the channel the message was posted in, shown next to the time
                val authorShortName = when (message) {
                    is M2MessageVm -> {
                        val channelVm = message.channelVm
                        // The label comes from the channel's contact info, which may not be loaded
                        // yet; in that case the label is null and only the time is shown.
                        channelVm.contactInfo.value?.getContactLabel(
                            ContactInfoContext(channelVm.client.arena, channelVm.me.id, false)
                        )
                    }
                    else -> null
                }
                val channelItem = message.message
                val channelItemAuthor = channelItem.channelItemAuthor()
                // Resolves a display name for each kind of author: user profile name, service
                // name, app name, or a plain name.
                val authorName = when (channelItemAuthor) {
                    is ChannelItemAuthor.User -> channelItemAuthor.profile.getDisplayNameForLanguage(null)
                    is ChannelItemAuthor.BuiltInService -> channelItemAuthor.serviceName
                    is ChannelItemAuthor.Application -> channelItemAuthor.app.name
                    is ChannelItemAuthor.Other -> channelItemAuthor.name
                }
                val relativeTime = formatRelativeTime(channelItem.time, DateTimeMode.DEFAULT)
                val scanAndDownload = "from $authorName"
                // For example, with author "Ann" and label "design" the line reads "5 min ago in
                // #design". When the label is missing or equals the author name, only the relative
                // time is shown.
                val timeAndChannel = if (authorShortName != null && authorName != authorShortName) {
                    "$relativeTime in #$authorShortName"
                } else {
                    relativeTime
                }
                // The gallery gets every image attachment of the message, not only the clicked
                // one, so the user can swipe between them.
                val imagesToScan = channelItem.getImageAttachments().map {
                    GalleryImage.Downloadable(
                        width = it.width, height = it.height, id = it.id, name = it.name
                    )
                }
                // The position is the clicked image's index among the attachments. For attachments
                // with ids [a, b, c], clicking b gives 1; an id that is not found gives -1, which
                // is raised to 0, so the gallery starts at the first image.
                val currentPosition =
                    channelItem.getImageAttachments().map { it.id }.indexOf(image.id).coerceAtLeast(minimumValue = 0)
                // A profile is passed only when the author is a user; other author kinds pass
                // null.
                NavigationScreen.DownloadableImagePreview(
                    imagesToScan,
                    currentPosition,
                    scanAndDownload,
                    timeAndChannel,
                    (channelItemAuthor as? ChannelItemAuthor.User)?.profile
                ).let { navigation.openScreen(it) }
            }

            override fun onVideoClicked(
                message: M2MessageVMBase,
                file: VideoAttachment,
                onDownloadProgress: (Int, Long) -> Unit
            ) {
                // Videos are saved under a title derived from the attachment and the activity, not
                // under a raw filename.
                downloader.download(file.id, file.getVideoTitle(activity), onDownloadProgress)
            }

            override fun onTagsEdited(message: AM2MessageVm, tags: ChatContract.Tags) {
                // Archived messages get no menu, and no metric is reported for them.
                if (message.message.message.archived) return
                menus.openMessageMenu(message, tags)
                Metrics.reportOpenMessageMenu(session)
            }

            override fun onSavedTagsChanged(message: M2MessageVMBase, tags: List<String>) {
                // The list is copied into an ArrayList before it is handed to the menus helper.
                menus.showSavedMessageTags(message, ArrayList(tags))
            }

            override fun onDiscussionStateChanged(
                message: M2MessageVMBase,
                discussion: DiscussionState,
                codeDiscussionButtonListener: (DiscussionState, Lifetime) -> Unit
            ) {
                menus.showDiscussion(message, discussion, codeDiscussionButtonListener)
            }

            override fun onDiscussionToggled(message: M2MessageVMBase, codeDiscussionToggle: () -> Unit) {
                menus.showConfirmation(message, codeDiscussionToggle)
            }

            override fun onIssueTagsChanged(message: M2MessageVMBase, tags: List<ChatContract.IssueTag>) {
                // More than one tag opens a picker, and exactly one tag opens that issue directly.
                // An empty list does nothing.
                if (tags.size > 1) {
                    menus.showIssueTags(tags)
                } else {
                    tags.firstOrNull()?.let { tag ->
                        NavigationScreen.IssueById(tag.id, tag.projectId).let { navigation.openScreen(it) }
                    }
                }
            }

            override fun onCodeBlockAction(
                messageVmBase: M2MessageVMBase?,
                filename: String?,
                reviewTitle: String?,
                branch: String?,
                anchor: CodeDiscussionAnchor?,
                codeBlock: CodeBlock
            ) {
                // The code review path needs all three strings and the feature flag; if any is
                // missing, the plain code block screen opens instead.
                if (null != filename && null != reviewTitle && null != branch && LocalFeatureFlags.codeReviewEnabled) {
                    // Looks up the fragment in the activity's container and takes its first child
                    // fragment to check whether a review shell is already showing.
                    val cr = navigation.activity.supportFragmentManager.findFragmentById(R.id.container)
                    val containerFragment = cr?.childFragmentManager?.fragments?.get(0)
                    // Normalizes the anchor's file path for the changes view; the result is null
                    // when there is no anchor.
                    val jetifiedFilename = anchor?.filename?.normalizeFilePath(false)
                    // The open shell is reused only if its review id equals filename and its title
                    // equals reviewTitle; otherwise a new screen opens below.
                    if (containerFragment is CodeReviewShellFragment &&
                        containerFragment.reviewId == filename &&
                        containerFragment.reviewTitle == reviewTitle
                    ) {
                        // the review is already open: switch to its changes tab instead of opening a new screen
                        containerFragment.binding!!
                            .pager.run {
                                // Switches the pager to the changes page, with false passed as the
                                // smooth-scroll flag.
                                setCurrentItem(CodeReviewPageAdapter.ScreenOrder.CHANGES.ordinal, false)
                                // The when matches a constant, so only the CHANGES branch runs.
                                when (CodeReviewShellContract.TabToOpen.CHANGES) {
                                    CodeReviewShellContract.TabToOpen.CHANGES -> {
                                        val changesView =
                                            (containerFragment.binding!!.pager.adapter as? CodeReviewPageAdapter)
                                                ?.changesFragment
                                        // Asks the changes fragment to scroll to the discussion
                                        // given by branch and the normalized file. Nothing is sent
                                        // if the adapter has no changes fragment.
                                        changesView?.dispatchAction(
                                            MergeRequestChangesContract.Action.NavigationRequest(
                                                discussionId = branch,
                                                fileId = jetifiedFilename
                                            )
                                        )
                                    }
                                    else -> {}
                                }
                            }
                        return
                    }

                    // Here filename is passed as the project key and reviewTitle as the review
                    // number, and the screen opens on the CHANGES tab with no revisions.
                    navigation.openScreen(
                        NavigationScreen
                            .CodeReviewWithReviewNumber(
                                reviewNumber = reviewTitle,
                                projectKey = filename,
                                tabToOpen = CodeReviewShellContract.TabToOpen.CHANGES,
                                revisions = null,
                                discussionId = branch,
                                fileId = jetifiedFilename,
                            )
                    )
                    return

                }
                // This is the fallback for missing review data or a disabled code review flag; it
                // shows the block with its message, which may be null.
                navigation.openScreen(
                    NavigationScreen.CodeBlock(messageVmBase, codeBlock)
                )
            }

            override fun onPollResultsShown(message: M2MessageVMBase, vm: PollVM?) {
                // Opens the PollUpdate menu in the fragment with the same message and channel ids
                // as the other poll menus.
                openMenu(
                    navigation, NavigationMenu.PollUpdate(
                        messageId = message.message.itemId,
                        channelId = message.channelVm?.channelId?.value,
                        pollVM = vm
                    ), fragment
                )
            }
        }
    }
}
