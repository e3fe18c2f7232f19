/*
 * Builds a CPrincipal from a required name and an optional details object. When details is
 * present, it is deserialized through the registry as CPrincipalDetails, and a null result throws.
 * When it is absent, details is null.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CPrincipal(reader: JsonElement, context: CallContext): CPrincipal {
    val json = reader as JsonObject
    return CPrincipal(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)?.let { context.registry.deserialize<CPrincipalDetails>(it.asObject(), context, "CPrincipalDetails")!! }
    )
}
