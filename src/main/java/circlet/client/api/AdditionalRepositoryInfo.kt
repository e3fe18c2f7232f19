/*
 * Holds a repository name, optional stats and the projects the repository is attached to.
 */
package circlet.client.api

import circlet.platform.api.Ref

public class AdditionalRepositoryInfo(
    public val repoName: String,
    public val stats: RepoStats?,
    public val projectsRepoAttachedTo: List<Ref<PR_Project>>
)
