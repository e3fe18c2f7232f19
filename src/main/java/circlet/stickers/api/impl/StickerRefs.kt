package circlet.stickers.api.impl

import circlet.platform.api.Ref
import circlet.stickers.api.Sticker
import circlet.stickers.api.StickerPackInfo

/** A reference to a sticker pack as the sticker service hands it out. */
typealias RefStickerPack = Ref<StickerPackInfo>

/** A reference to a sticker as the sticker service hands it out. */
typealias RefSticker = Ref<Sticker>
