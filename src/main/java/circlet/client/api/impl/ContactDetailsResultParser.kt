package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ContactDetailsResultParser {
    /**
     * Hands the response element and call context to parseContactDetails.
     */
    suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? = parseContactDetails(element, ctx)
}
