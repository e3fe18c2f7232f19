/*
 * Parses ES_ApprovedScope from three required keys: a text id, a scope converted by
 * parse_XScopeApi, and the offlineAllowed boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ES_ApprovedScope
import circlet.client.api.XScopeApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_ApprovedScope(reader: JsonElement, context: CallContext): ES_ApprovedScope {
    val json = reader as JsonObject
    // A missing key throws at its !!. Because arguments are evaluated top to bottom, the keys are
    // checked in the order id, scope, offlineAllowed.
    return ES_ApprovedScope(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        scope = getElement("scope", json)!!.let { parse_XScopeApi(it, context) },
        offlineAllowed = getElement("offlineAllowed", json)!!.let { it.asValue().asBoolean() }
    )
}
