package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapter with the parser-reference signature; reads the reply as the list of strings entities returns.
 */
internal suspend fun entitiesResultParser(element: JsonElement, ctx: CallContext): Any? =
    parseStringList(element)
