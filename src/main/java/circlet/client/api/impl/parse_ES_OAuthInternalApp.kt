/*
 * Parses ES_OAuthInternalApp from two required text keys, name and clientId. A missing key throws
 * at its !!, and no other keys are read.
 */
package circlet.client.api.impl

import circlet.client.api.ES_OAuthInternalApp
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_OAuthInternalApp(reader: JsonElement, context: CallContext): ES_OAuthInternalApp {
    val json = reader as JsonObject
    return ES_OAuthInternalApp(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        clientId = getElement("clientId", json)!!.let { it.asValue().asText() }
    )
}
