/*
 * Parses EmailBouncedEvent from two required text keys, email and reason. If either is missing,
 * the !! throws and no event is built.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.EmailBouncedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_EmailBouncedEvent(reader: JsonElement, context: CallContext): EmailBouncedEvent {
    val json = reader as JsonObject
    return EmailBouncedEvent(
        email = getElement("email", json)!!.let { it.asValue().asText() },
        reason = getElement("reason", json)!!.let { it.asValue().asText() }
    )
}
