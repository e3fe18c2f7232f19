/*
 * A record keyed by a contact id that carries a channel's contact and content infos; contactId and
 * both infos may be null.
 */
package circlet.client.api.chat

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Joins a chat contact to the channel's contact and content infos.
 */
@ApiSerializable
data class ChatContactBridgeRecord(
    override val id: ChannelContactInfo,
    override val archived: Boolean,
    val contactId: ChannelContactInfo?,
    val contactInfo: M2ChannelContactInfo?,
    val contentInfo: M2ChannelContentInfo?,
    override val arenaId: CImplicitArenaId
) : ARecord {
    override val optionalName: String? get() = null
    /**
     * The type name is the record's arena id rather than a fixed name, and an archived record
     * counts as deleted.
     */
    override val typeName: CArenaId get() = arenaId
    override val isDeleted: Boolean get() = archived
}
