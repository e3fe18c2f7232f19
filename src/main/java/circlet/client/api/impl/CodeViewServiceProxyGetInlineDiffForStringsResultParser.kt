package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

/**
 * Maps the response through parseInlineDiff, giving the list returned by getInlineDiffForStrings.
 */
internal class CodeViewServiceProxyGetInlineDiffForStringsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        return (p1 as JsonArray).elements().map { parseInlineDiff(it, p2) }
    }
}
