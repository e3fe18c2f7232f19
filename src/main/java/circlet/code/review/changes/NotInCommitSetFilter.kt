/*
 * Predicate for `filterCommits` that keeps commits whose hash is absent from the given set.
 */
package circlet.code.review.changes

import circlet.common.commits.RepositoryCommitId

private class NotInCommitSetFilter(private val commitIds: Set<String>) : (RepositoryCommitId) -> Boolean {
    override fun invoke(it: RepositoryCommitId): Boolean {
        // Only the hash is checked; the repository name is ignored, so a listed hash is excluded
        // in every repository.
        return it.commitId !in commitIds
    }
}
