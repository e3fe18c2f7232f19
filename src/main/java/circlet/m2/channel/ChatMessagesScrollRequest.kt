/*
 * Models three kinds of chat scroll request, each carrying a consumed flag and an optional target
 * message id.
 */
package circlet.m2.channel

import runtime.reactive.Maybe

sealed class ChatMessagesScrollRequest {
    internal var parent: ChatMessagesScrollRequest? = null

    var consumed = false

    var scrollTarget : Maybe<MessageId> = Maybe.None

    fun setScrollTarget(s: MessageId) {
        scrollTarget = Maybe.Just(s)
        // Recursion copies the target to every ancestor in the parent chain.
        parent?.setScrollTarget(s)
    }

    class ScrollToBottom() : ChatMessagesScrollRequest()

    class FirstUnread() : ChatMessagesScrollRequest()

    class FocusMessage(val messageId: MessageId) : ChatMessagesScrollRequest()
}
