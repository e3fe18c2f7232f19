package circlet.client.api

/**
 * Groups a branch with its ahead/behind stats and a default-branch flag.
 */
class BranchDetails(val branchInfo: BranchInfo, lastCommit: GitCommitInfo, val stats: BranchStats, val isDefaultBranch: Boolean)
