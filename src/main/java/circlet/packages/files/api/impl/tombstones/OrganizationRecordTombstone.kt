package circlet.packages.files.api.impl.tombstones

import circlet.client.api.OrganizationRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder OrganizationRecord. The context is unused.
 */
internal object OrganizationRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The org id and name are empty. Every optional field, such as slogan, createdAt, timezone
        // and marketplaceEnabled, is null.
        return OrganizationRecord(
            id = id,
            orgId = "",
            name = "",
            slogan = null,
            logoId = null,
            onboardingRequired = null,
            allowDomainsEdit = null,
            arenaId = arenaId,
            createdAt = null,
            createdWithNavigationV2 = null,
            timezone = null,
            orgSize = null,
            orgIndustry = null,
            sendAnonymousDataAgreementAccepted = null,
            marketplaceEnabled = null
        )
    }
}
