/*
 * Plain descriptive record of a repository: name, description and state are required, while the
 * external id, timestamps, owner, URLs, activity and branch may each be null.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

class PR_RepositoryInfo(
        val externalId: String?,
        val name: String,
        val description: String,
        val createdAt: KDateTime?,
        val updatedAt: KDateTime?,
        val owner: String?,
        val state: RepositoryState,
        val hostUrl: String?,
        val cloneUrl: String?,
        val activity: RepositoryActivity?,
        val branch: BranchInfo?
)
