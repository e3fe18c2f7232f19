/*
 * Serializable extension record of StickerPackInfo that holds the sticker references of one pack.
 * The selector view model builds a reference to it from each pack's own reference.
 */
package circlet.stickers.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class StickerPackStickers(
    override val id: String,
    override val arenaId: String,
    val stickers: List<Ref<Sticker>>,
    // "published" is used as the archived flag
    @Suppress("GrazieInspection")
    val published: Boolean
) : ExtRecord<StickerPackInfo> {
    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = published
}
