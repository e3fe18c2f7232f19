/*
 * Data pairing of a GitCommitWithGraph with a project reference.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

data class GitCommitWithProject(
    val project: Ref<PR_Project>,
    val commit: GitCommitWithGraph
)
