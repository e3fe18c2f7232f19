package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapter with the parser-reference signature; delegates to parseEntitySearchFields.
 */
internal suspend fun entitySearchFieldsResultParser(element: JsonElement, ctx: CallContext): Any? =
    parseEntitySearchFields(element, ctx)
