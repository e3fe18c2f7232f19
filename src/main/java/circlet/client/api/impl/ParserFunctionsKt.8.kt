package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.client.api.OrganizationForUpdateDTO
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.getElement

/**
 * Builds the update DTO field by field; every field is a KOption, so a field can be absent
 * (hasValue false) as distinct from present with a null value. callContext is never read here.
 */
suspend fun parse_OrganizationForUpdateDTO(json: JsonElement, callContext: CallContext): OrganizationForUpdateDTO {
    val name = parse_KOption_String(d_2.t(json, "name"))
    val slogan = parse_KOption_String(d_2.t(json, "slogan"))
    val logoId = parse_KOption_String(d_2.t(json, "logoId"))
    val logoSmall = parse_KOption_String(d_2.t(json, "logoSmall"))
    val logo = parse_KOption_String(d_2.t(json, "logo"))
    val onboardingRequired = parse_KOption_Boolean(d_2.t(json, "onboardingRequired"))
    val userAgreementAccepted = parse_KOption_Boolean(d_2.t(json, "userAgreementAccepted"))
    val timezone = parse_KOption_Timezone(d_2.t(json, "timezone"))
    val license = parse_KOption_String(d_2.t(json, "license"))
    val orgSize = run {
        // orgSize and orgIndustry are unpacked inline: the field must be a JSON object carrying
        // "hasValue", otherwise the cast or the !! throws. A missing "value" gives a null payload.
        val obj = d_2.t(json, "orgSize") as JsonObject
        val objs = (getElement("hasValue", obj)!! as JsonValue).asBoolean()
        val objv = getElement("value", obj)?.let { parse_OrgSizeDTO(it) }
        KOption(objv, objs)
    }
    val orgIndustry = run {
        val obj = d_2.t(json, "orgIndustry") as JsonObject
        val objs = (getElement("hasValue", obj)!! as JsonValue).asBoolean()
        val objv = getElement("value", obj)?.let { parse_OrgIndustryDTO(it) }
        KOption(objv, objs)
    }
    val sendAnonymousDataAgreementAccepted = parse_KOption_Boolean(d_2.t(json, "sendAnonymousDataAgreementAccepted"))
    val marketplaceEnabled = parse_KOption_Boolean(d_2.t(json, "marketplaceEnabled"))
    // Arguments are positional, so this order must match the OrganizationForUpdateDTO constructor.
    return OrganizationForUpdateDTO(
        name,
        slogan,
        logoId,
        logoSmall,
        logo,
        onboardingRequired,
        userAgreementAccepted,
        timezone,
        license,
        orgSize,
        orgIndustry,
        sendAnonymousDataAgreementAccepted,
        marketplaceEnabled
    )
}
