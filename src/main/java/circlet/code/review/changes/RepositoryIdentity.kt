/*
 * Identity mapping that returns the given repository change unchanged, as a function object.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository

internal class RepositoryIdentity : (GitCommitChangeInRepository) -> GitCommitChangeInRepository {
    override fun invoke(change: GitCommitChangeInRepository) = change
}
