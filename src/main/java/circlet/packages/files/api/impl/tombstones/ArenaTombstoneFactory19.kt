package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext

/**
 * Builds a placeholder TD_Team. The context is unused.
 */
internal object ArenaTombstoneFactory19 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // organizationFounder is set to true while organization, head and managers are all null.
        return TD_Team(
            id = id,
            name = "",
            text = "",
            organization = null,
            key = null,
            accessType = null,
            organizationFounder = true,
            head = null,
            profile = null,
            dependsOn = null,
            managers = null,
            arena = arenaId
        )
    }
}
