/*
 * A value describing a recently pushed branch: its info, repository, linked project references and
 * last commit time.
 */
package circlet.client.api

import circlet.platform.api.Ref

class RecentlyPushedBranch(
    val branch: BranchInfo,
    val repo: String,
    val projects: List<Ref<PR_Project>>,
    val lastCommitDate: Long
) {
    override fun toString(): String {
        return "RecentlyPushedBranch(branch=$branch, repo=$repo, projects=$projects, lastCommitDate=$lastCommitDate)"
    }

    /**
     * Compares all four fields, with projects compared as ordered lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentlyPushedBranch) return false

        if (branch != other.branch) return false
        if (repo != other.repo) return false
        if (projects != other.projects) return false
        if (lastCommitDate != other.lastCommitDate) return false

        return true
    }

    /**
     * Combines the same four fields with the multiplier 31, so equal branches always hash alike.
     */
    override fun hashCode(): Int {
        var result = branch.hashCode()
        result = 31 * result + repo.hashCode()
        result = 31 * result + projects.hashCode()
        result = 31 * result + lastCommitDate.hashCode()
        return result
    }
}
