package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapter with the parser-reference signature; delegates straight to parseEntities.
 */
internal suspend fun entitiesResultParser(element: JsonElement, ctx: CallContext): Any? =
    parseEntities(element, ctx)
