/*
 * Builds CBuiltInServicePrincipalDetails from a JSON object. name is required text and throws when
 * missing, while key is optional and becomes null when getElement finds nothing.
 */
package circlet.client.api.impl

import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CBuiltInServicePrincipalDetails(reader: JsonElement, context: CallContext): CBuiltInServicePrincipalDetails {
    val json = reader as JsonObject
    return CBuiltInServicePrincipalDetails(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        key = getElement("key", json)?.let { it.asValue().asText() }
    )
}
