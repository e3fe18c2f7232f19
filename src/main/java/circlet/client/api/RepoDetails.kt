/*
 * Exposes commits and defaultBranch as properties, while name, urls and size are constructor-only
 * arguments.
 */
package circlet.client.api

class RepoDetails(
    name: String,
    urls: RepositoryUrls,
    size: PR_RepositorySize,
    val commits: List<GitCommitInfo>,
    val defaultBranch: BranchInfo
)
