/*
 * Extension record of an M2ChannelRecord carrying optional channel content. It has no parent id,
 * and isArchived is constantly false whatever the content.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelContentRecord(
    override val arenaId: String,
    override val id: String,
    val content: M2ChannelContentInfo?
) : ExtRecord<M2ChannelRecord> {
    override val parentId: String?
        get() = null

    val isArchived: Boolean
        get() = false
}
