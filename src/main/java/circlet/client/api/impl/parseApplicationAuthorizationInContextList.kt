/*
 * Reads a JSON array of application authorizations into a list, keeping array order.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

/**
 * Each element is parsed directly by parseApplicationAuthorizationInContext rather than looked up
 * in the registry by class name.
 */
suspend fun parseApplicationAuthorizationInContextList(reader: JsonElement, context: CallContext): List<ApplicationAuthorizationInContext> =
    (reader as JsonArray).elements().map { parseApplicationAuthorizationInContext(it, context) }
