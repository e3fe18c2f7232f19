/*
 * Reads a JSON array of authentication sessions into a list, keeping array order.
 */
package circlet.client.api.impl

import circlet.client.api.ES_AuthenticationSession
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

/**
 * Each element must be an object and goes through the registry as ES_AuthenticationSession. A null
 * result throws.
 */
suspend fun parseAuthenticationSessionList(reader: JsonElement, context: CallContext): List<ES_AuthenticationSession> =
    (reader as JsonArray).elements().map { context.registry.deserialize<ES_AuthenticationSession>(it.asObject(), context, "ES_AuthenticationSession")!! }
