/*
 * Arena for StickerPackStickers records, with StickerPackInfoArena as parent, identified by its
 * prefix.
 */
package circlet.stickers.api

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object StickerPackStickersArena : ExtArena<StickerPackStickers> {
    override val prefix: String = "packStickers_"
    override val parent: Arena<StickerPackInfo> get() = StickerPackInfoArena
    override val isSingle: Boolean = true
}
