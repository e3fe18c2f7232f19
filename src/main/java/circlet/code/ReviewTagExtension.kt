/*
 * Message tag extension for code-review feed channels: each observed message gets a derived tag
 * list computed by ReviewTagsLambda. The extension holds a factory that builds a review
 * discussions view model from the workspace client. That view model's actions run as coroutines on
 * the JVM dispatcher, each under its own action lifetime.
 */
package circlet.code

import circlet.code.api.CodeReviewRecord
import circlet.code.review.ReviewDiscussionsVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatChannelItemTagExtensionContext
import circlet.m2.message.ChatMessageTagExtension
import circlet.m2.message.MessageTag
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.dispatchJvm
import runtime.reactive.Property
import runtime.reactive.derived

class ReviewTagExtension(val context: ChatChannelItemTagExtensionContext) : ChatMessageTagExtension {
    /**
     * The cast narrows the out-projected reference to the exact type the view model takes;
     * generics are erased at runtime, so the cast cannot be checked.
     */
    @Suppress("UNCHECKED_CAST")
    private val reviewVmFactory: ((Lifetime, Ref<out CodeReviewRecord>) -> ReviewDiscussionsVM)? = { lifetime, review ->
        ReviewDiscussionsVM(lifetime, context.workspace.client, review as Ref<CodeReviewRecord>) { actionLifetime, action ->
            launch(actionLifetime, dispatchJvm) { action(actionLifetime) }
        }
    }
    override fun refreshItems(messages: List<ChannelItemModel>) {
    }

    /**
     * The derived property lives for the receiver's lifetime.
     */
    override fun observeTags(lifetime: Lifetimed, message: Property<ChannelItemModel>): Property<List<MessageTag>> {
        return lifetime.lifetime.derived(false, ReviewTagsLambda(context, reviewVmFactory, message))
    }
}
