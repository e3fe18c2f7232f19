/*
 * Reads a KMetaMod from three values: the principal is passed to the registry as a CPrincipal
 * object, the timestamp is a JSON number turned into a date-time, and method is text.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.KMetaMod
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_KMetaMod(reader: JsonElement, context: CallContext): KMetaMod {
    val json = reader as JsonObject
    // All three keys are required, and a missing one throws at its !!. The timestamp element is
    // read with asLong directly, without going through asValue first.
    return KMetaMod(
        principal = getElement("principal", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        timestamp = getElement("timestamp", json)!!.let { it.asLong().toKotlinXDateTime() },
        method = getElement("method", json)!!.let { it.asValue().asText() }
    )
}
