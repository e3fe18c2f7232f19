/*
 * Non-local arena for channel pinned messages, with keys prefixed "m2-pinm_" and ChatRecordArena
 * as parent.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object ChatPinnedMessagesArena : ExtArena<ChannelPinnedMessages> {
    override val prefix: String = "m2-pinm_"

    override val isLocal: Boolean
        get() = false

    override val parent: Arena<*>
        get() = ChatRecordArena
}
