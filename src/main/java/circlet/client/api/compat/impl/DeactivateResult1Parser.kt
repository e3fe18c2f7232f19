/*
 * Adapts parseRef to the suspend (JsonElement, CallContext) function type that service calls
 * accept as a reply parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DeactivateResult1Parser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext) : Any? {
        return parseRef(element, context)
    }
}
