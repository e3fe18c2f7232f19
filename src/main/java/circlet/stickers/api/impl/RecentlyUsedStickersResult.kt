/*
 * Hands the JSON response and call context to parseRefStickerUsages, returning whatever it parses.
 */
package circlet.stickers.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun StickerServiceProxy.recentlyUsedStickersResult(input : JsonElement, context : CallContext) = input.parseRefStickerUsages(context)
