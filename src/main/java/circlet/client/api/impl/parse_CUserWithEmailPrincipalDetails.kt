/*
 * Builds CUserWithEmailPrincipalDetails from two required text keys, name and email. name is read
 * first, so it is the one reported when both are missing.
 */
package circlet.client.api.impl

import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CUserWithEmailPrincipalDetails(reader: JsonElement, context: CallContext): CUserWithEmailPrincipalDetails {
    val json = reader as JsonObject
    return CUserWithEmailPrincipalDetails(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        email = getElement("email", json)!!.let { it.asValue().asText() }
    )
}
