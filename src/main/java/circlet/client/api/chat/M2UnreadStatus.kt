package circlet.client.api.chat

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Unread counter of a chat, a group or a channel type; counter is the number of unread messages.
 */
@ApiSerializable
data class M2UnreadStatus(
    override val arenaId: CImplicitArenaId,
    val counter: Int,
    override val id: String,
    val unread: Boolean,
    val count: Int = 0
) : ARecord {
    /**
     * Status kept beside a contact, with no id of its own.
     */
    constructor(arenaId: CImplicitArenaId, counter: Int, unread: Boolean, count: Int) : this(arenaId, counter, "", unread, count)

    override val optionalName: String? get() = null
    override val typeName: CArenaId get() = arenaId
    override val isDeleted: Boolean get() = false
}
