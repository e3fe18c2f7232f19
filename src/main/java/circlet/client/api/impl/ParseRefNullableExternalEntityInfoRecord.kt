/*
 * Wraps parse_ExternalEntityInfoRecord as a single shared suspend function value that forwards the
 * element and call context and returns whatever it yields.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.ExternalEntityInfoRecord

internal object ParseRefNullableExternalEntityInfoRecord : suspend (JsonElement, CallContext) -> ExternalEntityInfoRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): ExternalEntityInfoRecord? = parse_ExternalEntityInfoRecord(element, context)
}
