package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ConvertConversationResultParser {
    /**
     * Hands the response element and call context to parseConvertResult.
     */
    suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? = parseConvertResult(element, ctx)
}
