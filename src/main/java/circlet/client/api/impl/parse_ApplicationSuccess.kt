/*
 * Builds an ApplicationSuccess from a JSON object holding a required "message" text. Without that
 * key, the !! throws a NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationSuccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationSuccess(reader: JsonElement, context: CallContext): ApplicationSuccess {
    val json = reader as JsonObject
    return ApplicationSuccess(
        message = getElement("message", json)!!.let { it.asValue().asText() }
    )
}
