package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Who is given access: a member profile or a team.
 */
@ApiSerializable
sealed class PermissionsRecipient {
    @ApiSerializable
    data class Profile(val profile: Ref<TD_MemberProfile>) : PermissionsRecipient()

    @ApiSerializable
    data class Team(val team: Ref<TD_Team>) : PermissionsRecipient()
}
