/*
 * Response parser passed to callNotNull by getHeads2; it turns the JSON element and call context
 * into a batch with parseBatch.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetHeads2ResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        return parseBatch(p1, p2)
    }
}
