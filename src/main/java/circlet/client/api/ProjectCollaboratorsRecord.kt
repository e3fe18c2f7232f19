/*
 * Deprecated serializable extension record of a PR_Project that keeps its collaborators in two
 * separate ref lists, one of member profiles and one of teams.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDeprecated("")
@ApiSerializable
class ProjectCollaboratorsRecord(
    override val id: String,
    override val arenaId: String,
    val collaboratorsProfiles: List<Ref<TD_MemberProfile>>,
    val collaboratorsTeams: List<Ref<TD_Team>>
) : ExtRecord<PR_Project> {
    /**
     * Always null, and isLocal is always false, so no instance is temporary or local.
     */
    override val temporaryId: String?
        get() = null

    override val isLocal: Boolean
        get() = false
}
