/*
 * Parses ES_RefreshToken from a required text id, a required scope converted by parse_XScopeApi,
 * and an optional lastAccess access record.
 */
package circlet.client.api.impl

import circlet.platform.api.services.impl.parseAccessRecord
import circlet.client.api.ES_RefreshToken
import circlet.client.api.XScopeApi
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_RefreshToken(reader: JsonElement, context: CallContext): ES_RefreshToken {
    val json = reader as JsonObject
    // A missing lastAccess gives null, while a missing id or scope throws at its !!.
    return ES_RefreshToken(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        scope = getElement("scope", json)!!.let { parse_XScopeApi(it, context) },
        lastAccess = getElement("lastAccess", json)?.let { parseAccessRecord(it) }
    )
}
