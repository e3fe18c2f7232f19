/*
 * Serializable sticker record with optional alt text, image link, size, variants and animation
 * flag; temporaryId is always null.
 */
package circlet.stickers.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class Sticker(
    override val id: String,
    val alt: String?,
    val imageUrl: String?,
    val width: Int?,
    val height: Int?,
    val variants: List<StickerVariant>?,
    val animated: Boolean?,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String?
        get() = null
}
