/*
 * Tags an item of a code-review feed. Only items whose details are a code-discussion-added event
 * get tags, taken from a discussion view model built for that discussion and the tracker's
 * lifetime. Every other item gets none.
 */
package circlet.code

import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionRecord
import circlet.code.review.CodeDiscussionVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.MessageTag
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.XTrackableLifetimed

internal class ProjectedItemTagsLambda(val message: ChannelItemModel, val discussionVmFactory: ((Ref<CodeDiscussionRecord>, Lifetime) -> CodeDiscussionVM)?): (XTrackableLifetimed) -> List<MessageTag> {
    override fun invoke(p1: XTrackableLifetimed): List<MessageTag> {
        return when (val details = message.details) {
            is CodeDiscussionAddedFeedEvent -> discussionItemTags(
                p1,
                discussionVmFactory!!(details.codeDiscussion, p1.lifetime)
            )
            else -> emptyList()
        }
    }
}
