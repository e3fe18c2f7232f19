/*
 * Factory that creates a new DiscussionTagExtension for each context it is invoked with, passing
 * the context through unchanged.
 */
package circlet.code

import circlet.m2.message.ChatChannelItemTagExtensionContext
import circlet.m2.message.ChatMessageTagExtension

@Suppress("UNUSED")
internal class DiscussionTagExtensionFactory : (ChatChannelItemTagExtensionContext) -> ChatMessageTagExtension  {
    override fun invoke(p1: ChatChannelItemTagExtensionContext): ChatMessageTagExtension {
        return DiscussionTagExtension(p1)
    }
}
