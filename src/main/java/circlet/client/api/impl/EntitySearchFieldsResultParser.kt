package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapter with the parser-reference signature; delegates to parseRecordList.
 */
internal suspend fun entitySearchFieldsResultParser(element: JsonElement, ctx: CallContext): Any? =
    parseRecordList<Any?>(element, ctx, null)
