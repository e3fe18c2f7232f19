package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Maps the response through parseInlineDiffs, giving the list returned by getInlineDiffForStrings.
 */
internal class CodeViewServiceProxyGetInlineDiffForStringsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        val result = parseInlineDiffs(p1, p2)
        return result
    }
}
