package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import circlet.platform.api.CallContext

/**
 * Builds a placeholder member profile for an arena. The context is unused.
 */
internal object TD_MemberProfileTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Name parts are empty and there are no languages. The profile is marked archived,
        // notAMember is false, and optional fields are null.
        return TD_MemberProfile(
            id = id,
            username = "",
            name = TD_ProfileName(
                firstName = "",
                lastName = ""
            ),
            speaksEnglish = false,
            smallAvatar = null,
            avatar = null,
            profilePicture = null,
            languages = listOf(),
            archived = true,
            notAMember = false,
            suspended = null,
            suspendedAt = null,
            joined = null,
            leftAt = null,
            external = null,
            externalLight = null,
            arenaId = arenaId
        )
    }
}
