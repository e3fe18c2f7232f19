/*
 * Extension record on a project that holds references to the external issue tracker projects
 * linked to it, stored in the arena named by arenaId.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class EitProjectsForSpaceProject(
    override val id: String,
    @NotHttpApi
    val externalIssueTrackerProjects: List<Ref<ExternalIssueTrackerProject>>,
    @NotHttpApi
    override val arenaId: String,
) : ExtRecord<PR_Project> {
    /**
     * Always false, so the record is never reported as deleted.
     */
    override val isDeleted: Boolean
        get() = false
    /**
     * Returns arenaId, so the type name follows the arena the record was stored in.
     */
    override val typeName: String
        get() = arenaId
}
