package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Unlike the emoji list parser, this one passes the call context on.
 */
internal suspend fun parseEmojisMetaElement(args: JsonElement, scope: CallContext): Any? = parseEmojisMeta(args, scope)
