/*
 * Holds one organization as a serializable ARecord. It answers the ARecord members with fixed
 * values: no optional name, arenaId as the type name, and never deleted.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.serialization.ApiSerializable
import runtime.stringUtils.addEllipsis

@ApiSerializable
data class OrganizationRecord(
    override val id: String,
    val orgId: String,
    val name: String,
    val slogan: String?,
    val logoId: String?,
    val onboardingRequired: Boolean?,
    val allowDomainsEdit: Boolean?,
    override val arenaId: String,
    val createdAt: Long?,
    val createdWithNavigationV2: Boolean?,
    val timezone: ATimeZone?,
    val orgSize: OrgSizeDTO?,
    val orgIndustry: OrgIndustryDTO?,
    val sendAnonymousDataAgreementAccepted: Boolean?,
    val marketplaceEnabled: Boolean?
) : ARecord {
    override val optionalName: String? get() = null
    /**
     * For the loading placeholder this yields OrgArena.prefix.
     */
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false

    companion object {
        /**
         * Placeholder with empty id and orgId, "Loading" plus an ellipsis as both name and slogan,
         * and both flags false. Its arena is OrgArena.prefix, and every other field is null.
         */
        val loading = OrganizationRecord("", "", "Loading".addEllipsis(), "Loading".addEllipsis(), null, false, false, OrgArena.prefix, null, null, null, null, null, null, null)
    }
}
