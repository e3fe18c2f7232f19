/*
 * Converts a commit-with-graph record into a RepositoryCommitId, using its repository name and
 * commit id.
 */
package circlet.code

import circlet.code.api.GitCommitWithGraph
import circlet.common.commits.RepositoryCommitId

fun GitCommitWithGraph.toRepositoryCommitId(): RepositoryCommitId {
    return RepositoryCommitId(repositoryName, commit.id)
}
