package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import circlet.platform.api.CallContext

/**
 * Builds a placeholder member profile for an arena. The context is unused.
 */
internal object ArenaTombstoneFactory15 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Name parts are empty and there are no team titles. The profile is marked visible and
        // non-robot, and optional fields are null.
        return TD_MemberProfile(
            id = id,
            username = "",
            name = TD_ProfileName(
                firstName = "",
                lastName = ""
            ),
            employeeExternal = false,
            status = null,
            firstLetter = null,
            avatar = null,
            teamTitles = listOf(),
            visible = true,
            robot = false,
            timezone = null,
            info = null,
            photo = null,
            canImpersonateMember = null,
            nickname = null,
            packageAccessToken = null,
            arena = arenaId
        )
    }
}
