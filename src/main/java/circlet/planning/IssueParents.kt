/*
 * Extension record that lists an issue's parent issues and lives in an arena derived from the
 * issue's project.
 */
package circlet.planning

import circlet.client.api.getProjectArenaId
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueParents(
    override val id: String,
    val parents: List<Ref<Issue>>,
    @NotHttpApi
    val projectId: String
) : ExtRecord<Issue> {
    /**
     * Derived from IssueParentsArena and projectId; NotHttpApi keeps projectId out of the HTTP
     * API.
     */
    override val arenaId: String = IssueParentsArena.getProjectArenaId(projectId)

    /**
     * Never temporary: there is no temporary id, and isTemporary is false.
     */
    override val temporaryId: String? get() = null
    override val isTemporary: Boolean get() = false
}
