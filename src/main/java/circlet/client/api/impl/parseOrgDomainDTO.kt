/*
 * Reads an OrgDomainDTO from a JSON object: a domain, an optional expiry time parsed by
 * parseKDateTime, and an organization URL.
 */
package circlet.client.api.impl

import circlet.client.api.OrgDomainDTO
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseOrgDomainDTO(reader: JsonElement, context: CallContext): OrgDomainDTO {
    val json = reader as JsonObject
    // domain and orgUrl are required strings and throw at their !! when absent. A missing expireAt
    // leaves the expiry null, and a present one is handed to parseKDateTime.
    return OrgDomainDTO(
        domain = getElement("domain", json)!!.asValue().asText2(),
        expireAt = getElement("expireAt", json)?.let { parseKDateTime(it) },
        orgUrl = getElement("orgUrl", json)!!.asValue().asText2()
    )
}
