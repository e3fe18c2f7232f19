/*
 * Routes a comment composed in the code-review discussion input to the target that the current
 * input mode selects. A plain new comment goes to the file-discussion draft when one is set, and
 * otherwise to the discussion channel. A quoted reply is rebuilt with its quote and sent to the
 * quoted message's channel, and an edit is passed to the chat handle. The draft and channel
 * targets are mutable and are replaced together with the input mode through updateTargets. New and
 * quoted submissions are also reported as review discussion metrics.
 */
package circlet.android.ui.mr.changes

import android.app.Activity

import androidx.fragment.app.Fragment

import circlet.android.domain.Metrics
import circlet.android.domain.chats.deleteMessageOnBg
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.InputFieldUtils
import circlet.android.ui.chat.utils.InputVmBase
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.Attachment
import circlet.client.api.EntityMention
import circlet.client.api.code.DiffLineNumber
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.FileDiscussionDraftVM
import circlet.m2.M2MessageVm
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.metrics.product.events.MobileAppEvents
import circlet.workspaces.Workspace

import kotlin.coroutines.CoroutineContext

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.reactive.awaitTrue

/**
 * Holds the two possible targets for a plain new comment; draftVm takes precedence over channelVm
 * when both are set.
 */
internal class DiscussionInputVm(
    private val lifetime: Lifetime,
    private val userSession: UserSession,
    private val coroutineContext: CoroutineContext,
    private val workspace: Workspace,
    activity: Activity,
    private val params: InputVmBase.InitParams,
    private var draftVm: FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>?,
    internal var channelVm: M2ChannelVm?,
    fragment: Fragment,
    navigation: Navigation
) : InputVmBase(lifetime, coroutineContext, workspace, activity, fragment, navigation, params, { _ -> }) {

    /** The key this input's attachment uploader is kept under in ChatPersistence. */
    internal val attachmentUploaderKey: String get() = params.attachmentUploaderKey

    // Only Editing mode has an effect: the edited message is deleted in the background under the
    // chat handle's lifetime and coroutine context, and every other mode is ignored.
    fun applyEditMode(currentScreenMode: ChatContract.InputMode) {
        if (currentScreenMode is ChatContract.InputMode.Editing) {
            currentScreenMode.editedMessage.deleteMessageOnBg(
                params.chatHandle.lifetime,
                params.chatHandle.coroutineContext
            )
        }
    }

    override fun sendToServer(
        currentScreenMode: ChatContract.InputMode,
        decoratedText: String,
        mentions: List<EntityMention>,
        attachments: List<Attachment>?,
        now: KotlinXDateTime?
    ) {
        // The coroutine reads draftVm and channelVm when it runs, not when sendToServer is called,
        // so an updateTargets call in between changes where the text goes.
        workspace.launch(coroutineContext) {
            val action = MobileAppEvents.CodeReviewDiscussionInteraction.Action.SubmitComment
            val text = decoratedText
            val screenMode = currentScreenMode
            // A null attachment list is sent as an empty list, so targets never receive null.
            val attach = attachments ?: emptyList()
            when (screenMode) {
                is ChatContract.InputMode.NewMessage.Default -> {
                    // Copied to a local so that the null check and the submit use the same
                    // instance even if updateTargets reassigns the field.
                    val draft = draftVm
                    if (draft != null) {
                        draft.submitDraft(text = text, attachments = attach, false)
                    } else {
                        channelVm?.sendMessage(text = text, attachments = attach, silent = false)
                    }

                    Metrics.reportCodeReviewDiscussionAction(userSession, action)
                }
                is ChatContract.InputMode.NewMessage.Quoting -> {
                    val composedText = InputFieldUtils.getMessageWithQuote(
                        params.chatHandle.chatVm.me.id,
                        screenMode,
                        text
                    )
                    // The cast assumes the quoted message is an M2MessageVm; any other type throws
                    // ClassCastException inside the coroutine.
                    val vm = (screenMode.quotedMessageVm as M2MessageVm)
                    // Projected messages have to resolve their original channel first
                    val quotedVm = if (vm.message.projectedItem != null) {
                        vm.getOriginalChannel()
                    } else {
                        vm.channelVm
                    }
                    quotedVm?.let {
                        // Suspends until the target channel reports ready, bounded by the
                        // workspace lifetime rather than this input's lifetime.
                        it.ready.awaitTrue(workspace.lifetime)
                        // Mention positions were measured against the bare text, so each one
                        // shifts by the length that composing added; if the quote adds 40
                        // characters, a mention at position 3 moves to 43.
                        val changedMentions = mentions.map { m ->
                            m.copy(position = m.position + (composedText.length - text.length))
                        }
                        it.sendMessage(
                            text = composedText,
                            attachments = attach,
                            mentions = changedMentions,
                            silent = false
                        )
                    }
                    Metrics.reportCodeReviewDiscussionAction(userSession, action)
                }
                is ChatContract.InputMode.Editing -> {
                    // Edits pass the mentions unshifted and are not reported to metrics.
                    params.chatHandle.alterMessage(screenMode.editedMessage, text, attach, mentions, null)
                }
                else -> {}
            }
        }
    }

    /**
     * Update current sending targets
     */
    fun updateTargets(
        channel: M2ChannelVm?,
        draft: FileDiscussionDraftVM<DiffLineRange, DiffLineNumber>?,
        mode: ChatContract.InputMode
    ) {
        // Both targets are reassigned together with the mode, which keeps all three in step for
        // the next send.
        channelVm = channel
        draftVm = draft
        setInputMode(mode)
    }
}
