/*
 * Wraps parseAllResult as a suspend parser callback, passing the response element and call context
 * through unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FindEverythingProxyAllResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseAllResult(element, context)
    }
}
