/*
 * Record attached to an issue that lists its linked commits grouped by repository and exposes them
 * flattened for commit link handling. Its type name is the commits arena id for the owning
 * project. It never reports a name or a deleted state. Equality and hashing cover the id, the
 * project and the grouped list.
 */
package circlet.planning

import circlet.client.api.getProjectArenaId
import circlet.common.commits.CommitLinksContainer
import circlet.common.commits.RepositoryCommitId
import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueCommits(
    override val id: String,
    @NotHttpApi
    val commitsByRepos: List<CommitIdsInRepository>,
    @NotHttpApi
    val projectId: String
) : ExtRecord<Issue>, CommitLinksContainer {
    override val optionalName: String?
        get() = null
    override val isDeleted: Boolean
        get() = false
    override val typeName: String
        get() = IssueCommitsArena.getProjectArenaId(projectId)

    /**
     * For example, one repository with commits a and b plus another with c gives three
     * RepositoryCommitId values in list order; a repository with no commits adds none.
     */
    override val commitIds: List<RepositoryCommitId>
        get() = commitsByRepos.flatMap { repo ->
            val repoId = repo.repoId
            repo.commitIds.map { commitId -> RepositoryCommitId(repoId, commitId) }
        }

    override fun toString(): String = "IssueCommits(id=$id, projectId=$projectId, commitsByRepos=$commitsByRepos)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IssueCommits) return false

        if (id != other.id) return false
        if (projectId != other.projectId) return false
        if (commitsByRepos != other.commitsByRepos) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + commitsByRepos.hashCode()
        return result
    }
}
