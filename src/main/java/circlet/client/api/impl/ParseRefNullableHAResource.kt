/*
 * Wraps parse_HA_Resource as one reusable suspend function value whose result type allows null;
 * all parsing work is delegated to it.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.platform.api.httpApi.HA_Resource

internal object ParseRefNullableHAResource : suspend (JsonElement, CallContext) -> HA_Resource? {
    override suspend fun invoke(element: JsonElement, context: CallContext): HA_Resource? = parse_HA_Resource(element, context)
}
