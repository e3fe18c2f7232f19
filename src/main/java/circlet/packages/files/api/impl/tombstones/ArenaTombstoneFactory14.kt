package circlet.packages.files.api.impl.tombstones

import circlet.client.api.OrganizationRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder OrganizationRecord. The context is unused.
 */
internal object ArenaTombstoneFactory14 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Name and text are empty. Every optional link, such as credentials, founder, settings and
        // photo, is null.
        return OrganizationRecord(
            id = id,
            name = "",
            text = "",
            info = null,
            status = null,
            principal = null,
            infoId = null,
            arena = arenaId,
            credentials = null,
            founder = null,
            settings = null,
            ldap = null,
            ipAllowList = null,
            projectSets = null,
            photo = null
        )
    }
}
