/*
 * Arena for FavoriteStickerPack records, with StickerPackInfoArena as parent; the selector view
 * model resolves it by its prefix.
 */
package circlet.stickers.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object FavoriteStickerPackArena : ExtArena<FavoriteStickerPack> {
    override val prefix: String = "favoriteStickerPack_"
    override val parent: Arena<StickerPackInfo> get() = StickerPackInfoArena
    override val isSingle: Boolean = true
}
