package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Reads the emojis meta reply with parse_EmojisMetaDTO, passing the call context on.
 */
internal suspend fun parseEmojisMetaElement(args: JsonElement, scope: CallContext): Any? = parse_EmojisMetaDTO(args, scope)
