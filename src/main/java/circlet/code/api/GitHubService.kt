/*
 * Remote API for connecting a project repository to GitHub: storing and checking its token and
 * webhook secret, mirroring or testing a GitHub remote, and reading collaborators or dismissing
 * their invitation. All calls suspend, and every one except testGitHubConnection is keyed by
 * project key plus repository name. The collaborator call also takes a lifetime, which bounds how
 * long its channel keeps pushing updated lists. Flags in the "github" group number the optional
 * capabilities listed in Flags.
 */
package circlet.code.api

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepositoryAuth
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface GitHubService: Api {
    object Flags : ApiFlags("github") {
        /**
         * Each flag takes a distinct number within this group and the same base on-premise
         * version.
         */
        object InviteCollaborators : ApiFlag(1, Flags, SpaceOnPremiseVersions.baseVersion)
        object CheckToken : ApiFlag(2, Flags, SpaceOnPremiseVersions.baseVersion)
    }

    suspend fun dismissCollaboratorsInvitation(project: ProjectKey, repository: String)

    /**
     * The initial value is the current collaborator list; the channel carries the lists pushed
     * after it until lifetime ends.
     */
    suspend fun getRepositoryGitHubCollaborators(lifetime: LifetimeSource, project: ProjectKey, repository: String): InitializedChannel<List<GitHubCollaborator>, List<GitHubCollaborator>>

    /**
     * The result is nullable, so callers must handle a missing GitHubTokenProps.
     */
    suspend fun getRepositoryGitHubToken(project: ProjectKey, repository: String): GitHubTokenProps?

    suspend fun isRepositoryGitHubTokenDefined(project: ProjectKey, repository: String): Boolean

    suspend fun isRepositoryGitHubWebhookSecretDefined(project: ProjectKey, repository: String): Boolean

    /**
     * The result may be null, so callers must check it before using the mirrored repository info.
     */
    suspend fun mirrorGitHubRepository(project: ProjectKey, repository: String, description: String, remote: GitHubRemoteRepository, mirror: RepositoryMirrorOptions): PR_RepositoryInfo?

    suspend fun setRepositoryGitHubToken(project: ProjectKey, repository: String, auth: RemoteRepositoryAuth?)

    /**
     * Takes a non-null secret, whereas setRepositoryGitHubToken accepts a null auth.
     */
    suspend fun setRepositoryGitHubWebhookSecret(project: ProjectKey, repository: String, secret: String)

    suspend fun testGitHubConnection(project: ProjectKey, remote: GitHubRemoteRepository): TestConnectionResult
}
