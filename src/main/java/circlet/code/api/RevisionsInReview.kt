/*
 * Groups a repository in a review with the commits it contributes. The component functions support
 * destructuring, and equality covers both fields with order-sensitive commit lists.
 */
package circlet.code.api

class RevisionsInReview(val repository: RepositoryInReview, val commits: List<GitCommitWithGraph>) {
    /**
     * Allows val (repository, commits) = revisions, like a data class.
     */
    operator fun component1(): RepositoryInReview = repository

    operator fun component2(): List<GitCommitWithGraph> = commits

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is RevisionsInReview -> return false
        }
        when {
            repository != other.repository -> return false
            commits != other.commits -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = repository.hashCode()
        // Combined as 31 * repository hash + commits hash, so the list order also changes the
        // hash.
        result = 31 * result + commits.hashCode()
        return result
    }

    override fun toString(): String = "RevisionsInReview(repository=$repository, commits=$commits)"

}
