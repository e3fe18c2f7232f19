/*
 * Serializable record for a sticker pack's name and its featured, pinned and hidden flags;
 * temporaryId is always null and archived returns pinned.
 */
package circlet.stickers.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@Suppress("GrazieInspection")
@ApiSerializable
class StickerPackInfo(
    override val id: String,
    val name: String,
    val featured: Boolean,
    val pinned: Boolean,
    val hidden: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = pinned
}
