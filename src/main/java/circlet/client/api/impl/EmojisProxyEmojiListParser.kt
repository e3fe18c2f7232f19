package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Reads the emoji list reply as a page whose items name their own class.
 */
internal suspend fun parseEmojiListElement(args: JsonElement, scope: CallContext): Any? = parseAnyBatch(args, scope)
