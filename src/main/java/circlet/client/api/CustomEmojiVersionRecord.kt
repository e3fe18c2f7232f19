package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Version of the custom emoji set; it grows whenever an emoji is added, changed or deleted.
 */
@ApiSerializable
data class CustomEmojiVersionRecord(
    val version: Long,
    override val id: String,
    override val arenaId: String
) : ARecord {
    override val typeName: String get() = arenaId
}
