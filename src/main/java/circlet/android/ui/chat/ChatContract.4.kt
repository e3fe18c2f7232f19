/*
 * Describes, as plain data, what a chat message row needs in order to be drawn and how it reacts
 * to taps. MessageCommonContent gathers each message's content and drawing flags: attachment lists
 * are held in AndroidUiProperty wrappers, while thread, reaction, floating-date and discussion
 * data come as AndroidUiSource values. It also carries a MessageClickListeners instance, so one
 * object supplies both the display state and the interaction callbacks. None of these types hold
 * logic of their own.
 */
package circlet.android.ui.chat

import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.DiscussionState
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.codeblock.CodeBlock
import circlet.android.ui.common.ReactionViewModel
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.VideoAttachment
import circlet.code.api.CodeDiscussionAnchor
import libraries.coroutines.extra.Lifetime

interface ChatContract {
    /**
     * Being sealed, it can only be subclassed in this package and module, so a when over its
     * subclasses can be checked as exhaustive.
     */
    sealed class MessageCustomContent

    /**
     * As a data class, equals and copy cover every field, including imageLoader and
     * clickListeners. Lambdas compare by reference, so two instances with equal content but
     * separately created listeners are not equal. discussionState is the only nullable source, and
     * dayBoundaryLabel the only nullable plain value.
     */
    data class MessageCommonContent(
        val videoAttachments: AndroidUiProperty<MutableList<VideoAttachment>>,
        val fileAttachments: AndroidUiProperty<MutableList<FileAttachment>>,
        val imageAttachments: AndroidUiProperty<MutableList<ImageInMessage>>,
        val unfurlAttachments: AndroidUiProperty<MutableList<UnfurlInMessage>>,
        val threadInfo: AndroidUiSource<List<AvatarListItem>>,
        val reactions: AndroidUiSource<List<ReactionViewModel>>,
        val senderInfo: SenderInfoViewModel,
        val dayBoundaryLabel: String?,
        val currentFloatingDate: AndroidUiSource<CharSequence>,
        val tags: Tags,
        val discussionState: AndroidUiSource<DiscussionInfo>?,
        val firstMessageAfterLimit: Boolean,
        val drawEditedLabel: Boolean,
        val drawPadding: Boolean,
        val drawHighlight: Boolean,
        val drawNewMessageLabel: Boolean,
        val imageLoader: ImageLoader,
        val clickListeners: MessageClickListeners,
        val messageDeleted: Boolean,
        val messageStatus: MessageStatus
    )

    /**
     * Every callback has a no-op default, so callers set only the ones they handle; the long-click
     * default returns false. The file and video download callbacks are nullable, so a handler must
     * cope with receiving null.
     */
    data class MessageClickListeners(
        val onMessageClickListener: () -> Unit = {},
        val onMessageLongClickListener: () -> Boolean = { false },
        val onUnfurlClickListener: (String) -> Unit = {},
        val onFileAttachmentClickListener: (
            item: FileAttachment,
            downloadCallback: ((fileNumber: Int, messageTimestamp: Long) -> Unit)?
        ) -> Unit = { _, _ -> },
        val onVideoAttachmentClickListener: (
            item: VideoAttachment,
            downloadCallback: ((videoNumber: Int, messageTimestamp: Long) -> Unit)?
        ) -> Unit = { _, _ -> },
        val onImageAttachmentClickListener: (
            image: ImageAttachment,
        ) -> Unit = { item ->
        },
        val onNewReactionClick: () -> Unit = {},
        val onReactionClick: (ReactionViewModel) -> Unit = {},
        val onReactionLongClick: (ReactionViewModel) -> Unit = {},
        val onProfileClick: (profileId: String) -> Unit = {},
        val onCodeBlockClick: (
            discussionId: String,
            discussionChannelId: String,
            codeBlockId: String,
            anchor: CodeDiscussionAnchor,
            codeBlockMessage: CodeBlock?,
        ) -> Unit = { _, _, _, _, _ -> },
        val onCodeDiscussionButtonClick: (state: DiscussionState, rootStateLifetime: Lifetime) -> Unit = { _, _ -> },
        val onPostDraftButtonClick: () -> Unit = {},
        val onTodoClick: () -> Unit = {},
        val onIssueClick: (List<IssueTag>) -> Unit = {},
        val addSavedMessageTag: (List<String>) -> Unit = {},
        val discussionTagClickListener: (DiscussionState) -> Unit = {},
        val draftClickListener: () -> Unit = {},
        val onPollResultsClick: () -> Unit = {},
        val onPollAddOptionClick: (viewHolderHashCodes: List<Int>) -> Unit = {},
        val onPollUpdateClick: () -> Unit = {},
    )
}
