/*
 * Pairs a PR_RepositoryInfo with an AdditionalRepositoryInfo that may be null.
 */
package circlet.client.api

class RepoWithAdditionalInfo(
    val repo: PR_RepositoryInfo,
    val additionalInfo: AdditionalRepositoryInfo?
)
