package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Ignores the call context and hands the element to parseEmojiList.
 */
internal suspend fun parseEmojiListElement(args: JsonElement, scope: CallContext): Any? = parseEmojiList(args)
