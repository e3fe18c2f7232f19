package circlet.code

import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.review.ReviewDiscussionsVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag

/**
 * Attaches an unbound review discussion to a chat message as a resolvable tag, together with the
 * discussions VM and the channel item it is shown in.
 */
data class UnboundDiscussionItemTag(
        val discussion: CodeReviewUnboundDiscussionRecord,
        val discussionsModel: ReviewDiscussionsVM,
        val channelItem: ChannelItemModel
) : MessageTag {
    /**
     * Fixed for every instance, so these tags are always handled as resolvable.
     */
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.ResolvableTag
}
