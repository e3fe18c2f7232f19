/*
 * A serializable emoji reaction on one item, with its count, whether the current user reacted, and
 * a sort order.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EmojiReactionRecord(
    override val id: String,
    override val arenaId: String,
    val itemId: String,
    val emoji: String,
    val count: Int,
    val meReacted: Boolean,
    val order: Long,
    override val temporaryId: String?
) : ARecord {
    /**
     * typeName reuses arenaId and optionalName reuses temporaryId, so both follow those
     * constructor values.
     */
    override val typeName: String get() = arenaId
    override val optionalName: String? get() = temporaryId
    /**
     * Records of this type never report themselves as deleted.
     */
    override val isDeleted: Boolean get() = false
}
