/*
 * Commit that a trigger refers to, marked ApiSerializable: the repository, its name, the branch
 * and the revision.
 */
package circlet.pipelines.api

import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TriggerCommitDetailsDTO(
    val repoName: String,
    val repository: RepositoryInProject,
    val branchName: String,
    val revision: String
)
