/*
 * A per-user message draft holding the text, attachments, version and time, tied to a channel id
 * or contact key and optionally to a parent.
 */
package circlet.client.api.chat

import circlet.client.api.AttachmentInfo
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A message draft kept on the server; version orders edits of the same draft.
 */
@ApiSerializable
data class M2Draft(
    override val id: String,
    val message: String,
    val clientText: String,
    val attachments: List<AttachmentInfo>,
    val version: Long,
    val time: Long,
    val tag: String,
    val channelId: String?,
    val contactKey: ChannelKey?,
    override val parentId: String?,
    override val archived: Boolean,
    override val arenaId: CImplicitArenaId
) : ARecord {
    override val optionalName: String? get() = null
    /**
     * The type name repeats the arena id, and an archived draft reports itself as deleted.
     */
    override val typeName: CArenaId get() = arenaId
    override val isDeleted: Boolean get() = archived
}
