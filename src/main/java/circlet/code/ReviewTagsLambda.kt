/*
 * Computes tags for a message in a code-review feed channel. It builds a review discussions view
 * model for the feed's review, looks up the discussion attached to the message's item id, and
 * returns one unbound-discussion tag for it. Channels of other kinds, pending messages and items
 * without a discussion get no tags.
 */
package circlet.code

import circlet.code.api.CodeReviewRecord
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.review.ReviewDiscussionsVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatChannelItemTagExtensionContext
import circlet.m2.message.MessageTag
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

internal class ReviewTagsLambda(val context: ChatChannelItemTagExtensionContext, val reviewVmFactory: ((Lifetime, Ref<out CodeReviewRecord>) -> ReviewDiscussionsVM)?, val message: Property<ChannelItemModel>) : (XTrackableLifetimed) -> List<MessageTag> {
    override fun invoke(p1: XTrackableLifetimed): List<MessageTag> {
        // A missing channel or missing content info gives null, which falls to the empty branch.
        val contentInfo = context.channel?.contentInfo?.let { p1.read(it) }
        when (contentInfo) {
            is M2ChannelContentCodeReviewFeed -> {
                val review = contentInfo.codeReview!!
                // A new view model is created on every evaluation, bound to that evaluation's
                // lifetime.
                val reviewVm = reviewVmFactory!!(p1.lifetime, review)
                val itemToDisplay = p1.read(message).takeUnless { it.isPending }
                return if (itemToDisplay != null) {
                    // A null map and a missing key both end in no tags.
                    val discussion = p1.read(reviewVm.discussionsByItemId)?.get(itemToDisplay.itemId)
                    if (discussion != null) {
                        listOf(UnboundDiscussionItemTag(discussion, reviewVm, itemToDisplay))
                    } else emptyList()
                } else emptyList()
            }
            else -> return emptyList()
        }
    }
}
