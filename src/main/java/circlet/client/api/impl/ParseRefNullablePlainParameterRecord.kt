/*
 * Turns parse_PlainParameterRecord into one stateless suspend function value that passes the JSON
 * element and call context directly to it and returns its result.
 */
package circlet.client.api.impl

import circlet.client.api.PlainParameterRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullablePlainParameterRecord : suspend (JsonElement, CallContext) -> PlainParameterRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): PlainParameterRecord? = parse_PlainParameterRecord(element, context)
}
