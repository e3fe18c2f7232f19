/*
 * Pairs a pack's id and name, read once from its info at construction, with a reference to its
 * sticker list.
 */
package circlet.stickers

import circlet.platform.api.Ref
import circlet.stickers.api.StickerPackInfo
import circlet.stickers.api.StickerPackStickers

class StickerPackWithStickers(info: StickerPackInfo, val stickers: Ref<StickerPackStickers>) {
    val id: String = info.id
    val name: String = info.name
}
