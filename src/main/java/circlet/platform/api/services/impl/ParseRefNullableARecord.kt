/*
 * Turns a JSON element into an ARecord through the context's registry; a non-object element or a
 * non-ARecord result makes the cast throw.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject

suspend fun parse_ARecord(
    element: JsonElement,
    context: CallContext
): ARecord {
    return context.registry.deserializeWithRegistry(element as JsonObject, context) as ARecord
}
