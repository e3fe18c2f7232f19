package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source

/**
 * Holds where a channel's list should scroll to, and why; the screen follows [requests].
 */
class ChatScrollableController(
    override val lifetime: Lifetime,
    initialMode: ChatScrollableMode,
    val contactKey: String?,
    /** The initializer the channel's first list was made with, when the channel mode gave no scroll mode. */
    val initializer: M2MessageListInitializer? = null
) : Lifetimed {

    constructor(lifetime: Lifetime, initialMode: ChatScrollableMode, contact: ChatContactRecord?) :
        this(lifetime, initialMode, contact?.key)

    private val current = PropertyImpl(ScrollModeWithChangeReason(initialMode, null))

    val mode: Property<ScrollModeWithChangeReason>
        get() = current

    /** Every scroll request after the current one. */
    val requests: Source<ScrollModeWithChangeReason>
        get() = current.changes

    fun request(mode: ChatScrollableMode, reason: ScrollModeChangeReason?) {
        current.value = ScrollModeWithChangeReason(mode, reason)
    }

    fun request(mode: ChatScrollableMode, reason: String) = request(mode, ScrollModeChangeReason.Other(reason))

    fun scrollTo(mode: ChatScrollableMode, reason: String) = request(mode, reason)
}
