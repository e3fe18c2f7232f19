/*
 * Team-scoped permission context built from a team reference.
 */
package circlet.client.api

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@NotHttpApi
@ApiSerializable
data class TeamPermissionContext(val team: Ref<TD_Team>) : PermissionContextApi {
    /**
     * Recomputed on each access by wrapping the reference's id in TeamIdentifier.Id.
     */
    override val identifier: PermissionContextIdentifier
        get() = TeamPermissionContextIdentifier(TeamIdentifier.Id(team.id))
}
