/*
 * Declares a serializable record in ProjectReposArena that holds a project's list of
 * PR_RepositoryInfo entries.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectReposRecord(
    override val id: String,
    val repos: List<PR_RepositoryInfo>,
    override val arenaId: String
) : ExtRecord<PR_Project> {
    /**
     * Always null, whatever id or arenaId the record was built with.
     */
    override val parentId: String? = null

    /**
     * Always false on every read; the record stores no archived flag.
     */
    val isArchived: Boolean
        get() = false
}
