/*
 * Identifies a commit by repository name and revision hash, derivable from a commit-with-graph
 * record.
 */
package circlet.code

import circlet.code.api.GitCommitWithGraph

data class FullCommitId(
    val repositoryName: String,
    val revisionHash: String
) {
    companion object
}

val GitCommitWithGraph.fullCommitId: FullCommitId
    get() = FullCommitId(repositoryName, commit.id)
