/*
 * Trigger record for a Git push, carrying the base timestamp and commit details plus the
 * repository, by name and as a project-scoped value, the branch and the commit id.
 */
package circlet.pipelines.api

import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class GitPushTriggerDTO : TriggerDTO {
    val repoName: String

    val repository: RepositoryInProject
    val branchName: String
    val commitId: String

    /**
     * Passes timestamp and commit details up to the base trigger first, then sets the four push
     * fields.
     */
    constructor(
        timestampMs: Long, commitDetails: TriggerCommitDetailsDTO, repoName: String, repository: RepositoryInProject,
        branchName: String, commitId: String
    ) : super(timestampMs, commitDetails) {
        this.repoName = repoName
        this.repository = repository
        this.branchName = branchName
        this.commitId = commitId
    }
}
