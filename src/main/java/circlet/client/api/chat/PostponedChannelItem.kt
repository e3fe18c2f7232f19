/*
 * A record of one postponed message for channelId, optionally under a contact key or parent,
 * carrying an etag; its markdown flag may be null.
 */
package circlet.client.api.chat

import circlet.client.api.AttachmentInfo
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A message scheduled to be sent at postpone; time is set once it has been sent.
 */
@ApiSerializable
data class PostponedChannelItem(
    override val id: String,
    val channelId: String,
    val message: String,
    val attachments: List<AttachmentInfo>,
    val etag: Long,
    val contactKey: ChannelKey?,
    override val parentId: String?,
    val postpone: KotlinXDateTime,
    val time: KotlinXDateTime?,
    val markdown: Boolean?,
    override val archived: Boolean,
    override val arenaId: CImplicitArenaId
) : ARecord {
    override val optionalName: String? get() = null
    /**
     * The type name is just the arena id, and an archived item reports itself as deleted.
     */
    override val typeName: CArenaId get() = arenaId
    override val isDeleted: Boolean get() = archived
}
