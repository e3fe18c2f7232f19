/*
 * Builds an OrganizationRecord from a JSON object, reading text through asText2 and the size and
 * industry fields through enumValueOf. id, orgId, name and arenaId are required. Every other field
 * is optional and null when absent, including timezone, which the registry deserializes as
 * ATimeZone.
 */
package circlet.client.api.impl

import circlet.client.api.OrgIndustryDTO
import circlet.client.api.OrgSizeDTO
import circlet.client.api.OrganizationRecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Required text fields call asValue directly on the asserted element, so a missing key throws at
 * the !! before any conversion.
 */
suspend fun parse_OrganizationRecord(reader: JsonElement, context: CallContext): OrganizationRecord {
    val json = reader as JsonObject
    // createdAt stays a raw Long and is not converted to a date type. timezone, when present, must
    // be a JSON object that deserializes to non-null. orgSize and orgIndustry throw on a name that
    // matches no constant.
    return OrganizationRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        orgId = getElement("orgId", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        slogan = getElement("slogan", json)?.let { it.asValue().asText2() },
        logoId = getElement("logoId", json)?.let { it.asValue().asText2() },
        onboardingRequired = getElement("onboardingRequired", json)?.let { it.asValue().asBoolean() },
        allowDomainsEdit = getElement("allowDomainsEdit", json)?.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        createdAt = getElement("createdAt", json)?.let { it.asValue().asLong() },
        createdWithNavigationV2 = getElement("createdWithNavigationV2", json)?.let { it.asValue().asBoolean() },
        timezone = getElement("timezone", json)?.let { context.registry.deserialize<ATimeZone>(it.asObject(), context, "ATimeZone")!! },
        orgSize = getElement("orgSize", json)?.let { enumValueOf<OrgSizeDTO>(it.asValue().asText2()) },
        orgIndustry = getElement("orgIndustry", json)?.let { enumValueOf<OrgIndustryDTO>(it.asValue().asText2()) },
        sendAnonymousDataAgreementAccepted = getElement("sendAnonymousDataAgreementAccepted", json)?.let { it.asValue().asBoolean() },
        marketplaceEnabled = getElement("marketplaceEnabled", json)?.let { it.asValue().asBoolean() }
    )
}
