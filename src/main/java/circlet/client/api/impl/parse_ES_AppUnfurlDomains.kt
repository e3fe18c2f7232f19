/*
 * Parses ES_AppUnfurlDomains from a required id and a required domains array. The registry
 * deserializes each element of that array as ApplicationUnfurlDomain.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ES_AppUnfurlDomains(reader: JsonElement, context: CallContext): ES_AppUnfurlDomains {
    val json = reader as JsonObject
    // Each array element must be a JSON object and each registry result must be non-null, or the
    // whole parse throws. The order of the array is kept.
    return ES_AppUnfurlDomains(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        domains = getElement("domains", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ApplicationUnfurlDomain>(it.asObject(), context, "ApplicationUnfurlDomain")!! } }
    )
}
