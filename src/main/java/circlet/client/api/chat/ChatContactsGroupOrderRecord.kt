package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChatContactsGroupOrderRecord(
    override val arenaId: CImplicitArenaId,
    val order: List<ChatGroupEntityCode>?
) : ARecord {
    override val optionalName: String? get() = null
    override val typeName: CArenaId get() = arenaId
    /**
     * Order records are never treated as deleted.
     */
    override val isDeleted: Boolean get() = false
    /**
     * Every order record shares the empty id, so a partition holds one logical order record.
     */
    override val id: ChatGroupRecordId get() = ""
}
