/*
 * Singleton decorator collection for the sticker service API, adding no members.
 */
package circlet.stickers.api.impl

import circlet.platform.client.ApiDecoratorCollection

object StickerServiceApiDecorators : ApiDecoratorCollection()
