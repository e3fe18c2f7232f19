/*
 * Flattens an OrganizationRecord into JSON keys. The id, orgId, name and arenaId fields are always
 * written, while every other field is written only when non-null, so an absent key means null
 * rather than false or zero. Booleans go out as JSON booleans and createdAt as a long. The
 * timezone becomes a nested object built by serializePolymorphic, and the two DTO enums are
 * written as their constant names.
 */
package circlet.client.api.impl

import circlet.client.api.OrgIndustryDTO
import circlet.client.api.OrgSizeDTO
import circlet.client.api.OrganizationRecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOrganizationRecord(value: OrganizationRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("orgId", value.orgId)
    context.putString("name", value.name)
    val slogan = value.slogan
    if (slogan != null) {
        context.putString("slogan", slogan)
    }
    val logoId = value.logoId
    if (logoId != null) {
        context.putString("logoId", logoId)
    }
    val onboardingRequired = value.onboardingRequired
    if (onboardingRequired != null) {
        context.putBoolean("onboardingRequired", onboardingRequired)
    }
    val allowDomainsEdit = value.allowDomainsEdit
    if (allowDomainsEdit != null) {
        context.putBoolean("allowDomainsEdit", allowDomainsEdit)
    }
    context.putString("arenaId", value.arenaId)
    val createdAt = value.createdAt
    if (createdAt != null) {
        // createdAt is already a Long here and is written as it is, with no toEpochMillis
        // conversion like the one the PR_Project dates go through.
        context.putLong("createdAt", createdAt)
    }
    val createdWithNavigationV2 = value.createdWithNavigationV2
    if (createdWithNavigationV2 != null) {
        context.putBoolean("createdWithNavigationV2", createdWithNavigationV2)
    }
    val timezone = value.timezone
    if (timezone != null) {
        context.putObject("timezone") { serializePolymorphic(timezone, this, registry) }
    }
    val orgSize = value.orgSize
    if (orgSize != null) {
        // Enums are written by constant name, so renaming an OrgSizeDTO or OrgIndustryDTO constant
        // changes the string that appears in the JSON.
        context.putString("orgSize", orgSize.name)
    }
    val orgIndustry = value.orgIndustry
    if (orgIndustry != null) {
        context.putString("orgIndustry", orgIndustry.name)
    }
    val sendAnonymousDataAgreementAccepted = value.sendAnonymousDataAgreementAccepted
    if (sendAnonymousDataAgreementAccepted != null) {
        context.putBoolean("sendAnonymousDataAgreementAccepted", sendAnonymousDataAgreementAccepted)
    }
    val marketplaceEnabled = value.marketplaceEnabled
    if (marketplaceEnabled != null) {
        context.putBoolean("marketplaceEnabled", marketplaceEnabled)
    }
}
