/*
 * Wraps an UpdateStickerPackResult1 request in the proxy's decorator, so pack updates run like the
 * proxy's other calls.
 */
package circlet.stickers.api.impl

import circlet.platform.api.KOption

internal suspend fun StickerServiceProxy.updateStickerPack(
    id: String,
    name: KOption<String>?,
    favoriteByDefault: KOption<Boolean>?,
    isPrivate: KOption<Boolean>?,
) {
    decorator.decorate(
        UpdateStickerPackResult1(
            this, id, name, favoriteByDefault, isPrivate
        )
    )
}
