/*
 * Serializable extension record of StickerPackInfo that links a pack reference to the time it was
 * added and a pinned flag. The selector view model sorts these by addedAt and treats a null time
 * as epoch 0.
 */
package circlet.stickers.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class FavoriteStickerPack(
    override val id: String,
    @NotHttpApi val pack: Ref<StickerPackInfo>,
    val addedAt: KDateTime?,
    // "pinned" is used as the archived flag
    @Suppress("GrazieInspection")
    val pinned: Boolean,
    override val arenaId: String
) : ExtRecord<StickerPackInfo> {
    /**
     * There is no temporary id, so this is always null.
     */
    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = pinned
}
