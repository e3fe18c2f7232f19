/*
 * Adapts parseQueryResult to the parser function type used by the service call.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class QueryElementParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(it: JsonElement, callContext: CallContext): Any? {
        return parseQueryResult(it, callContext)
    }
}
