package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who is given access, by id: a member profile or a team.
 */
@ApiSerializable
sealed class PermissionsRecipientIdentifier {
    @ApiSerializable
    data class Profile(val profileId: String) : PermissionsRecipientIdentifier()

    @ApiSerializable
    data class Team(val teamId: String) : PermissionsRecipientIdentifier()
}
