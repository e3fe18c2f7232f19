/*
 * Message tag extension for code-discussion and code-review feed channels. For each observed
 * message it builds a derived tag list computed by DiscussionTagsLambda, which receives the
 * context, this extension's discussion view model factory and the message property.
 */
package circlet.code

import circlet.code.api.CodeDiscussionRecord
import circlet.code.review.CodeDiscussionVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatChannelItemTagExtensionContext
import circlet.m2.message.ChatMessageTagExtension
import circlet.m2.message.MessageTag
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class DiscussionTagExtension(val context: ChatChannelItemTagExtensionContext) : ChatMessageTagExtension {

    private val discussionVmFactory = null as ((Ref<CodeDiscussionRecord>, Lifetime) -> CodeDiscussionVM)?

    override fun refreshItems(messages: List<ChannelItemModel>) {
    }

    /**
     * The derived property lives for the caller's lifetime.
     */
    override fun observeTags(lifetime: Lifetimed, message: Property<ChannelItemModel>): Property<List<MessageTag>> {
        // Each call creates a separate derived property, so observing the same message twice
        // yields two independent computations.
        return lifetime.derived(false, DiscussionTagsLambda(context, discussionVmFactory, message))
    }
}
