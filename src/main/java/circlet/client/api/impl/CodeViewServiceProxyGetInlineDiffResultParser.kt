/*
 * Response parser that hands the JSON element and call context straight to parseInlineDiff and
 * returns whatever that produces.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetInlineDiffResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        return parseInlineDiff(p1, p2)
    }
}
