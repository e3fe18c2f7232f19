/*
 * Computes a message's tags by dispatching on the kind of channel. Code-discussion channels go to
 * CodeDiscussionMessageTagsLambda, code-review feeds go to ProjectedItemTagsLambda, and any other
 * channel gets no tags. Each branch builds a nested derived property and reads it at once, so the
 * outer result follows the inner one as it changes.
 */
package circlet.code

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.M2ChannelContentCodeDiscussionBase
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.review.CodeDiscussionVM
import circlet.m2.M2ChannelMode
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatChannelItemTagExtensionContext
import circlet.m2.message.MessageTag
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.derived

internal class DiscussionTagsLambda(val context: ChatChannelItemTagExtensionContext, val discussionVmFactory: ((Ref<CodeDiscussionRecord>, Lifetime) -> CodeDiscussionVM)?, val message: Property<ChannelItemModel>) : (XTrackableLifetimed) -> List<MessageTag> {
    override fun invoke(p1: XTrackableLifetimed): List<MessageTag> {
        val vm = context.channel ?: return emptyList()
        val info = p1.read(vm.channel)?.contact?.ext
        return when {
            info is M2ChannelContentCodeDiscussionBase -> {
                // Tags apply only when the view model is in code-discussion mode and the message
                // is not pending; otherwise the list is empty.
                if (vm.mode !is M2ChannelMode.CodeDiscussion || p1.read(message).isPending) return emptyList()

                p1.derived(false, CodeDiscussionMessageTagsLambda(info, vm, p1.read(message), discussionVmFactory)).let { p1.read(it) }
            }
            info is M2ChannelContentCodeReviewFeed -> {
                // A feed item that is still pending gets no tags.
                if (p1.read(message).isPending) return emptyList()

                p1.derived(false, ProjectedItemTagsLambda(p1.read(message), discussionVmFactory)).let { p1.read(it) }
            }
            else -> emptyList()
        }
    }
}
