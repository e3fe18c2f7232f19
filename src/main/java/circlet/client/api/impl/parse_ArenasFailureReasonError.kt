package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ArenasFailureReason
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Read what the "Error" and "NotFound" writers of JvmSpecificSerializerFunction write: Error its
// message, NotFound nothing.
suspend fun parse_ArenasFailureReasonError(reader: JsonElement, context: CallContext): ArenasFailureReason.Error {
    val json = reader as JsonObject
    return ArenasFailureReason.Error(getElement("message", json)!!.asValue().asText())
}

suspend fun parse_ArenasFailureReasonNotFound(reader: JsonElement, context: CallContext): ArenasFailureReason.NotFound {
    return ArenasFailureReason.NotFound
}
