/*
 * Builds a ProfileLoginsRecord from the required id and arenaId texts and a required logins array.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_ProfileLogin
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileLoginsRecord(reader: JsonElement, context: CallContext): ProfileLoginsRecord {
    val json = reader as JsonObject
    // Each login element must be a JSON object, which the registry deserializes under the name
    // "ES_ProfileLogin". A null result for any element throws and fails the whole record.
    return ProfileLoginsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        logins = getElement("logins", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ES_ProfileLogin>(it.asObject(), context, "ES_ProfileLogin")!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
