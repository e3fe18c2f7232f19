/*
 * Arena descriptor for StickerPackInfo records, identified by its prefix.
 */
package circlet.stickers.api

import circlet.platform.api.Arena

object StickerPackInfoArena : Arena<StickerPackInfo> {
    override val prefix: String = "stickerPack_"
    override val isSingle: Boolean = true
}
