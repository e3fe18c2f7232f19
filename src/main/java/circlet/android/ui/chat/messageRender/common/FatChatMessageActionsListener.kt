/*
 * Callback contract that message renderers call when the user acts on a chat message. The actions
 * cover editing, deleting, replying, opening threads, links and mentions, attachments, polls,
 * reactions, tags, discussions and code blocks. Most methods receive the message view model, so
 * the implementer knows which message is affected.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.DiscussionState
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.common.ReactionViewModel
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.VideoAttachment
import circlet.code.api.CodeDiscussionAnchor
import circlet.m2.PollVM
import circlet.m2.message.M2MessageVMBase
import libraries.coroutines.extra.Lifetime

interface FatChatMessageActionsListener {
    fun onEdit(messageVm: M2MessageVMBase)

    fun onDelete(messageVm: M2MessageVMBase)

    fun onLinkClicked(link: String)

    fun onTextClicked(message: M2MessageVMBase, text: String)

    /**
     * onProgressCreated is handed to the implementer, which can call it back with an Int and a
     * Long while the attachment is handled.
     */
    fun onVideoClicked(message: M2MessageVMBase, video: VideoAttachment, onProgressCreated: (Int, Long) -> Unit)

    fun onFileClicked(message: M2MessageVMBase, file: FileAttachment, onProgressCreated: (Int, Long) -> Unit)

    fun onImageClicked(message: M2MessageVMBase, image: ImageAttachment)

    fun onMentionClicked(username: String)

    /**
     * oldVm is nullable, so implementers must cope with a missing earlier poll state.
     */
    fun onPollVoted(message: M2MessageVMBase, oldVm: PollVM?, voteOptions: List<Int>)

    fun onPollClosed(message: M2MessageVMBase, oldVm: PollVM?)

    fun onReactionAdded(message: M2MessageVMBase, reaction: ReactionViewModel)

    fun onReactionRemoved(message: M2MessageVMBase, reaction: ReactionViewModel)

    fun onDiscussionToggled(message: M2MessageVMBase, callback: () -> Unit)

    /**
     * The callback receives the resulting DiscussionState together with a Lifetime.
     */
    fun onDiscussionStateChanged(
        message: M2MessageVMBase,
        newState: DiscussionState,
        callback: (DiscussionState, Lifetime) -> Unit
    )

    fun onTagsEdited(chatMessage: AM2MessageVm, tags: ChatContract.Tags)

    fun onIssueTagsChanged(message: M2MessageVMBase, tags: List<ChatContract.IssueTag>)

    /**
     * Unlike the other methods, message is nullable here, so a code block can be acted on without
     * a message; the thresholds, repo and anchor are all optional too.
     */
    fun onCodeBlockAction(
        message: M2MessageVMBase?,
        largeThreshold: String?,
        smallThreshold: String?,
        repo: String?,
        anchor: CodeDiscussionAnchor?,
        codeBlock: CodeBlock
    )

    fun onUrlOpened(url: String)

    fun onReply(message: M2MessageVMBase)

    fun onThreadOpened(message: M2MessageVMBase)

    fun onSavedTagsChanged(message: M2MessageVMBase, tags: List<String>)

    fun onPollResultsShown(message: M2MessageVMBase, poll: PollVM?)
}
