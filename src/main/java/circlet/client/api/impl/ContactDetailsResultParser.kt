package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ContactDetailsResultParser {
    /**
     * Hands the response element and call context to parseRecordList.
     */
    suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? = parseRecordList<Any?>(element, ctx, null)
}
