package circlet.m2.channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map
import circlet.m2.ChatVm

/**
 * Shared view state for the open channel; its properties live as long as the given lifetime.
 */
class ChannelVisibility(override val lifetime: Lifetime) : Lifetimed {
    /**
     * Starts visible but unfocused, so the channel is inactive until focus arrives.
     */
    val isVisible = PropertyImpl(true)
    val isFocused = PropertyImpl(false)
    val currentChannel = PropertyImpl<ChatVm?>(null)
    val currentItem = PropertyImpl<ChannelItemModel?>(null)

    /**
     * Ids of the first and last messages of the channel on screen, null until a view reports them.
     */
    val firstVisibleMessage = PropertyImpl<String?>(null)
    val lastVisibleMessage = PropertyImpl<String?>(null)

    // Active only while the channel is both visible and focused
    val isActive = map(isVisible, isFocused) { v, f -> v && f }
}
