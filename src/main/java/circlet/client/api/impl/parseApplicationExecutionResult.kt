/*
 * Reads an ApplicationExecutionResult made of a required success flag and optional details read
 * through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationExecutionDetails
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * A missing success key throws through !!. An absent details key leaves details null, while a
 * present one that the registry reads as null throws.
 */
suspend fun parseApplicationExecutionResult(reader: JsonElement, context: CallContext): ApplicationExecutionResult {
    val json = reader as JsonObject
    return ApplicationExecutionResult(
        success = getElement("success", json)!!.asValue().asBoolean(),
        details = getElement("details", json)?.let { context.registry.deserialize<ApplicationExecutionDetails>(it.asObject(), context, "ApplicationExecutionDetails")!! }
    )
}
