/*
 * Builds an ApplicationError from a JSON object by reading its required "message" text. A missing
 * key, or input that is not a JSON object, throws.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationError
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationError(reader: JsonElement, context: CallContext): ApplicationError {
    val json = reader as JsonObject
    return ApplicationError(
        message = getElement("message", json)!!.let { it.asValue().asText() }
    )
}
