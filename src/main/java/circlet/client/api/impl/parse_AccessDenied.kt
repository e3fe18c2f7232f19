/*
 * Returns a new ArenasFailureReason.AccessDenied without reading the input, since its constructor
 * takes no fields.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ArenasFailureReason
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_AccessDenied(reader: JsonElement, context: CallContext): ArenasFailureReason.AccessDenied {
    return ArenasFailureReason.AccessDenied()
}
