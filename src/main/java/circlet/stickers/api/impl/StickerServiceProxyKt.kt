/*
 * Builds a StickerServiceProxy over this ApiService with StickerServiceApiDecorators.
 */
package circlet.stickers.api.impl

import circlet.platform.client.ApiService
import circlet.stickers.api.StickerService

fun ApiService.createStickerService(): StickerService = StickerServiceProxy(this, StickerServiceApiDecorators)
