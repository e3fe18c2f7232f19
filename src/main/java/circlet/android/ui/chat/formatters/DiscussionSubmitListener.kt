/*
 * Holds a channel item, a discussion state and a lifetime until text is submitted. It then passes
 * that text as the message to performDiscussionAction and does nothing when caches is null.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.domain.chats.DiscussionState
import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetime

internal class DiscussionSubmitListener(
    private val caches: AndroidCodeDiscussionCaches?,
    private val model: ChannelItemModel,
    private val state: DiscussionState,
    private val lifetime: Lifetime
) : Function1<String, Unit> {
    override fun invoke(message: String) {
        caches?.performDiscussionAction(model, state, message, lifetime)
    }
}
