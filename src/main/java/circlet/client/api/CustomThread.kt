/*
 * Pairs a channel reference with its open state, a title and a nullable visibility flag.
 */
package circlet.client.api

import circlet.platform.api.Ref

class CustomThread(
        val channel: Ref<M2ChannelRecord>,
        val isOpen: Boolean,
        val title: String,
        val isPublic: Boolean?
) {
    /**
     * Sets the title to "Code discussion" and isPublic to true.
     */
    constructor(channel: Ref<M2ChannelRecord>, isOpen: Boolean) : this(channel, isOpen, "Code discussion", true)
}
