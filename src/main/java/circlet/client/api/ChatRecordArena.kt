/*
 * Non-local arena whose keys start with "m2-record_"; ChatPinnedMessagesArena names it as parent.
 */
package circlet.client.api

import circlet.platform.api.Arena

/**
 * Arena `m2-record_$lid` for entity [M2ChannelRecord].
 */
object ChatRecordArena : Arena<M2ChannelRecord> {
    override val prefix: String = "m2-record_"

    override val isLocal: Boolean
        get() = false
}
