/*
 * One chat group's unread status, stored as a record.
 */
package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Marked deprecated, with no message and no replacement given.
 */
@Deprecated("")
@ApiSerializable
data class M2ChatGroupUnreadStatusRecord(
    val group: ChatGroupRecordId,
    val status: M2UnreadStatus,
    override val id: String,
    override val archived: Boolean,
    override val arenaId: CImplicitArenaId
) : ARecord {
    override val optionalName: String? get() = null
    /**
     * The type name is the arena id, and an archived record reports itself as deleted.
     */
    override val typeName: CArenaId get() = arenaId
    override val isDeleted: Boolean get() = archived
}
